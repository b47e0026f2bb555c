/*
 * Sets NetworkChecker.serverReachable to true when a message with arg1 19090 arrives and ignores
 * every other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NetworkResultHandler extends Handler {
   @Override
   public void handleMessage(Message msg) {
      if (msg.arg1 == 19090) {
         NetworkChecker.serverReachable = true;
      }
   }
}
