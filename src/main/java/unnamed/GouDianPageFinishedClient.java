package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

/**
 * Closes the loading dialog once a page finishes loading.
 */
public class GouDianPageFinishedClient extends WebViewClient {

    final GouDianActivicy gouDianActivicy;

    public GouDianPageFinishedClient(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Checking for null and then clearing the reference makes repeated calls, one per page
        // load, harmless.
        if (GouDianActivicy.getProgressDialog(gouDianActivicy) != null) {
            GouDianActivicy.getProgressDialog(gouDianActivicy).dismiss();
            GouDianActivicy.setProgressDialog(gouDianActivicy, null);
        }
    }
}
