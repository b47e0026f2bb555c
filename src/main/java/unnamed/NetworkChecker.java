/*
 * Tracks whether the service host can be reached. startNetworkCheck clears the flag, runs
 * AppInitializer, and starts a NetworkCheckThread if any network reports connected. That thread
 * calls isUrlReachable and, on success, messages handler, whose handleMessage sets serverReachable
 * on the handler's thread. The flag therefore reads false from each restart until that message is
 * handled, and stays false if no network is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class NetworkChecker {
   public static boolean serverReachable = false;
   /**
    * Handler's no-argument constructor binds to the Looper of the thread that first loads this
    * class, so that thread needs a Looper or the handler cannot be created.
    */
   static Handler handler = new NetworkResultHandler();
   public static BroadcastReceiver networkReceiver = new NetworkChangeReceiver();

   public static void startNetworkCheck(Context context) {
      serverReachable = false;
      AppInitializer.initialize();
      if (isNetworkConnected(context)) {
         new NetworkCheckThread().start();
      }
   }

   private static boolean isNetworkConnected(Context context) {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
         NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
         if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
               // One connected network of any type is enough. A null manager or null list counts
               // as not connected.
               if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   static boolean isUrlReachable(String urlStr) {
      boolean reachable = false;
      try {
         URL url = new URL(urlStr);
         URLConnection conn = url.openConnection();
         // Connecting and reading each time out after 5 seconds. A timeout or any other
         // IOException leaves the result false.
         conn.setConnectTimeout(5000);
         conn.setReadTimeout(5000);
         if (conn.getInputStream() != null) {
            reachable = true;
            conn.getInputStream().close();
         }
      } catch (IOException e) {
      }
      return reachable;
   }
}
