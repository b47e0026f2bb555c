package unnamed;

import android.webkit.WebView;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

/**
 * Closes the loading dialog once a page finishes loading; as a GouDianUrlClient it also keeps links
 * inside the WebView, since a WebView takes only one client.
 */
public class GouDianPageFinishedClient extends GouDianUrlClient {

    final GouDianActivicy gouDianActivicy;

    public GouDianPageFinishedClient(GouDianActivicy gouDianActivicy) {
        super(gouDianActivicy);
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
