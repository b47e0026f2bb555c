package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * Returns the bytes of the named entry of a zip stream, or null when it has no such entry.
	 */
	public static byte[] extractEntry(InputStream in, String entryName) throws IOException {
		// The stream is left open; closing it stays with the caller.
		ZipInputStream zip = new ZipInputStream(in);
		ZipEntry entry;
		// Names are matched exactly, path included, and the first matching entry wins.
		while ((entry = zip.getNextEntry()) != null) {
			if (entry.getName().equals(entryName)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				// At the end of the entry read returns -1, which ends the loop.
				while ((n = zip.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			}
		}
		return null;
	}
}
