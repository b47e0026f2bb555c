/*
 * Closes ContentShowActivity on click. The public constructor ignores its second
 * ContentShowBackListener argument, so null may be passed, and delegates to the private one.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.ContentShowActivity;

public class ContentShowBackListener implements OnClickListener {

    final ContentShowActivity contentShowActivity;

    private ContentShowBackListener(ContentShowActivity contentShowActivity) {
        this.contentShowActivity = contentShowActivity;
    }

    // 供外部Activity创建实例，第二个参数不使用
    public ContentShowBackListener(ContentShowActivity contentShowActivity, ContentShowBackListener unused) {
        this(contentShowActivity);
    }

    @Override
    public void onClick(View v) {
        contentShowActivity.finish();
    }
}
