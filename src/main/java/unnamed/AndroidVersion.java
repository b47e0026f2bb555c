/*
 * Reads the platform SDK level once at class load and flags devices below level 9 as legacy.
 */
package unnamed;

import android.os.Build;

public class AndroidVersion {
   public static boolean isLegacySdk = getSdkVersion() < 9;

   public static int getSdkVersion() {
      int sdk = 0;
      try {
         // An unparsable SDK string leaves 0, which also counts as legacy.
         sdk = Integer.valueOf(Build.VERSION.SDK);
      } catch (NumberFormatException e) {
         // ignore
      }
      return sdk;
   }
}
