package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class ResponseReader {

	/**
	 * Given a {@code HttpResponse} object, this method reads its content and
	 * returns a {@code String} version.
	 * 
	 * @param response
	 *            an {@code HttpRespose}.
	 * @return the body of this response as a string.
	 */
	public static String readBody(HttpResponse response) {

		String bodyFromResponse = null;
		if (null != response) {

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int len;

				InputStream is = null;
				try {
					is = response.getEntity().getContent();
					while ((len = is.read(b)) > 0) {
						out.write(b, 0, len);
					}

					bodyFromResponse = new String(out.toByteArray(), "utf-8");

				} catch (IOException e) {
					Log.e("aaaaaaaaaaaaaaaa", e.getMessage());
				} finally {

					try {
						is.close();
					} catch (Exception e) {
					}

				}

			} else {
				bodyFromResponse = "";
			}
		}

		return bodyFromResponse;
	}
}
