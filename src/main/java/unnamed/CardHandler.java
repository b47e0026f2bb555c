/*
 * Receives each reply posted by the recording thread and drives a staged card exchange keyed by
 * the controller's currentType. A non-null reply is stored as text in the field for the current
 * stage and clears the retry count. An empty reply counts as a retry and rewinds one stage. While
 * running, it sends the current command again; once stopped, it clears pendingData and reports the
 * outcome to the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CardHandler extends Handler {
    final CardController controller;

    CardHandler(CardController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        // A null obj means no decodable reply arrived.
        if (message.obj != null) {
            switch (this.controller.currentType) {
                case PARAMETER_FILE:
                    this.controller.parameterFile = message.obj.toString();
                    break;
                case FEE_FILE:
                    this.controller.feeFile = message.obj.toString();
                    break;
                case FEE2_FILE:
                    this.controller.fee2File = message.obj.toString();
                    break;
                case CARD_NO:
                    this.controller.cardNo = message.obj.toString();
                    break;
                case CARD_INFO:
                    this.controller.cardInfo = message.obj.toString();
                    break;
                case MONEY_FILE:
                    this.controller.moneyFile = message.obj.toString();
                    break;
                case RETURN_FILE:
                    this.controller.returnFile = message.obj.toString();
                    break;
                case CARD_RANDOM:
                    this.controller.cardRandom = message.obj.toString();
                    break;
                case CARD_WRITE_CARD_AUTH:
                    // The write-auth reply ends the exchange, and because retryCount is reset just
                    // below, the listener receives true.
                    this.controller.running = false;
                    this.controller.writeAuthResult = message.obj.toString();
                    break;
                default:
                    break;
            }
            this.controller.retryCount = 0;
        } else {
            this.controller.retryCount++;
            // For example, the fourth empty reply in a row makes retryCount 4, which stops the run
            // and later reports false.
            if (this.controller.retryCount > 3) {
                this.controller.running = false;
            } else {
                // No answer: step back one stage and try again
                if (this.controller.running || this.controller.currentType == CardFileType.CARD_RANDOM) {
                    this.controller.running = true;
                    // Steps back to the constant declared just before the current one in
                    // CardFileType; at CARD_RANDOM this also restarts a run that had stopped.
                    this.controller.currentType = CardFileType.values()[this.controller.currentType.ordinal() - 1];
                }
                // Write-auth is resent directly with the saved pendingData instead of going
                // through sendCurrentCommand.
                if (this.controller.currentType == CardFileType.CARD_WRITE_CARD_AUTH) {
                    this.controller.running = true;
                    this.controller.writeCardAuth(this.controller.pendingData);
                }
            }
        }
        if (this.controller.running) {
            // Skipped for write-auth, because writeCardAuth already sent that request.
            if (this.controller.currentType != CardFileType.CARD_WRITE_CARD_AUTH) {
                this.controller.sendCurrentCommand();
            }
        } else {
            // Every stop path ends here; the listener gets false when the retries ran out.
            this.controller.pendingData = null;
            if (this.controller.listener != null) {
                this.controller.listener.onComplete(this.controller.retryCount <= 3);
            }
        }
    }
}
