/*
 * Broadcast receiver that restarts the server reachability check on every broadcast it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      NetworkChecker.startNetworkCheck(context);
   }
}
