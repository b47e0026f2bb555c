/*
 * Background thread that probes the service address and, on success, posts a message with arg1
 * 19090 to the shared handler.
 */
package unnamed;

import android.os.Message;

class NetworkCheckThread extends Thread {
   @Override
   public void run() {
      if (NetworkChecker.isUrlReachable(ServerAddress.of("http://203.0.113.10:8080/appxj/services"))) {
         Message msg = new Message();
         msg.arg1 = 19090;
         NetworkChecker.handler.sendMessage(msg);
      }
   }
}
