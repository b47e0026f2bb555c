/*
 * Shows the supported-phone list in a WebView inside an alert dialog with a single 确定 button. The
 * page address is passed through ServerAddress.of first. Any exception while building or showing
 * the dialog is caught and ignored, leaving no dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class SupportClickListener implements View.OnClickListener {
    final SubmitPageBuilder builder;

    SupportClickListener(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onClick(View view) {
        try {
            WebView webView = new WebView(this.builder.context);
            webView.loadUrl(ServerAddress.of("http://203.0.113.10:8080/app/phonesupport.html"));
            new AlertDialog.Builder(this.builder.context).setView(webView).setNegativeButton("\u786e\u5b9a", null).show(); //'确定'
        } catch (Exception e) {
        }
    }
}
