package unnamed;

import android.content.Context;

/**
 * The key argument names the preferences file and the third argument is the entry name read,
 * despite the names.
 */
class PrefsHelper {
    public static String getPref(Context context, String key, String defaultValue) {
        String result = "";
        try {
            // Any failure, or a missing entry, gives an empty string rather than null.
            result = context.getSharedPreferences(key, 0).getString(defaultValue, "");
        } catch (Exception e) {
        }
        return result;
    }

    public static void savePref(Context context, String key, String value, String prefValue) {
        try {
            // Writes synchronously with commit; failures are ignored.
            context.getSharedPreferences(key, 0).edit().putString(value, prefValue).commit();
        } catch (Exception e) {
        }
    }
}
