/*
 * Turns a List or Map into JSON text with org.json. Null or empty input yields "" instead of "[]"
 * or "{}".
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	public static String toJsonArray(List data) {

		String jsonArray = "";

		if (data != null && !data.isEmpty()) {
			jsonArray = new JSONArray(data).toString();
		}

		return jsonArray;

	}

	public static String toJsonObject(Map data) {

		String jsonObject = "";

		if (data != null && !data.isEmpty()) {
			jsonObject = new JSONObject(data).toString();

		}

		return jsonObject;

	}

}
