/*
 * Sends the first request after beginRead has created a new connection. It acts only while
 * initializing is true and clears it, so repeated calls do nothing, and it ignores the code and
 * message. It shows a progress dialog if none exists, gives the panel a fresh InfoBean, and resets
 * position and retry count as beginRead does, skipping a leading CARD_RESET in mode 0.
 */
package unnamed;

import android.app.ProgressDialog;

class ReadStartCallback implements ResultCallback {
    final CardReadPanel panel;

    ReadStartCallback(CardReadPanel panel) {
        this.panel = panel;
  }

    @Override
    public void onResult(int code, String msg) {
        if (this.panel.initializing) {
            this.panel.initializing = false;
            if (this.panel.progressDialog == null) {
                this.panel.progressDialog = ProgressDialog.show(this.panel.context, "", "正在读取数据，请稍等……");
                this.panel.progressDialog.show();
            }
            this.panel.cardData = new InfoBean();
            this.panel.fileIndex = 0;
            if (CardProtocol.protocolMode == 0 && this.panel.fileSequence[0] == CardCommand.CARD_RESET) {
                this.panel.fileIndex = 1;
            }
            this.panel.retryCount = 0;
            this.panel.readFileAsync(this.panel.fileSequence[this.panel.fileIndex], new FileReadResultCallback(this.panel));
        }
    }
}
