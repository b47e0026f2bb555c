/*
 * Reads and writes single string values in a named private SharedPreferences file. Exceptions are
 * swallowed, so a failed read returns "".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	public static String getPreference(Context context, String filename,
			String preference) {
		String s = "";

		try {
			SharedPreferences p = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			// A missing key also returns "", so an absent value and an empty one look the same.
			s = p.getString(preference, "");

		} catch (Exception e) {
		}

		return s;

	}

	public static void putPreference(Context context, String filename,
			String key, String value) {

		try {
			SharedPreferences p = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			p.edit().putString(key, value).commit();
		} catch (Exception e) {

		}
	}

}
