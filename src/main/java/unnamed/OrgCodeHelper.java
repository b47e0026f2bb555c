/*
 * Shortens an org code. Codes longer than five characters keep seven characters if their first
 * five form a listed number, and five otherwise. Shorter codes and non-numeric prefixes come back
 * unchanged.
 */
package unnamed;

public class OrgCodeHelper {
   public static String normalizeOrgCode(String orgCode) {
      int[] knownCodes = {51433, 51434, 51435, 51436, 51437, 51438, 51487, 51488, 51489};

      if (orgCode.length() > 5) {
         String prefix = orgCode.substring(0, 5);
         try {
            int num = Integer.valueOf(prefix);
            for (int code : knownCodes) {
               if (code == num) {
                  // A six-character code with a listed prefix makes substring throw. The catch
                  // then returns that code unchanged.
                  return orgCode.substring(0, 7);
               }
            }
            return prefix;
         } catch (Exception e) {
            // Keep original
         }
      }
      return orgCode;
   }
}
