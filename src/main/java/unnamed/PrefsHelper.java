/*
 * Both methods use private mode and swallow every exception.
 */
package unnamed;

import android.content.Context;

/**
 * Reads and writes one string entry of a named preferences file.
 */
class PrefsHelper {
    /**
     * Returns an empty string for a missing key or any exception, so callers cannot tell an empty
     * value from a failure.
     */
    public static String getPref(Context context, String prefsName, String key) {
        String result = "";
        try {
            result = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * commit writes synchronously; its boolean result and any exception are discarded, so nothing
     * tells the caller whether the value was saved.
     */
    public static void savePref(Context context, String prefsName, String key, String value) {
        try {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } catch (Exception e) {
        }
    }
}
