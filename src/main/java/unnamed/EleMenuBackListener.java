/*
 * On a click on any view, finishes EleMenuComSenseActivity, returning to the activity that started
 * it.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.EleMenuComSenseActivity;

public class EleMenuBackListener implements OnClickListener {

    final EleMenuComSenseActivity eleMenuComSenseActivity;

    public EleMenuBackListener(EleMenuComSenseActivity eleMenuComSenseActivity) {
        this.eleMenuComSenseActivity = eleMenuComSenseActivity;
    }

    @Override
    public void onClick(View v) {
        eleMenuComSenseActivity.finish();
    }
}
