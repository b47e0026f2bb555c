/*
 * On click, moves the activity's WebView one page back in its history when the WebView exists. The
 * activity stays open, and a null WebView makes the click a no-op.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

public class GouDianGoBackListener implements OnClickListener {

    final GouDianActivicy gouDianActivicy;

    public GouDianGoBackListener(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public void onClick(View v) {
        if (GouDianActivicy.getWebView(gouDianActivicy) != null)
            GouDianActivicy.getWebView(gouDianActivicy).goBack();
    }
}
