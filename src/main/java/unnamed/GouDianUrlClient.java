/*
 * Base WebView client for the GouDian pages, which GouDianPageFinishedClient extends. Returning
 * true after loadUrl tells the WebView the request is handled, so the default loading does not
 * also run.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

public class GouDianUrlClient extends WebViewClient {

    final GouDianActivicy gouDianActivicy;

    public GouDianUrlClient(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {             //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边

        view.loadUrl(url);
        return true;
    }
}
