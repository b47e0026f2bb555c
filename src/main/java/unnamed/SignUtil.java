package unnamed;

/**
 * Signs a value as the lower-case hex of its MD5 digest ("" when there is no digest).
 */
public class SignUtil {

	public static String sign(String value) {
		byte[] digest = value == null ? null : Md5Hasher.md5(value);
		if (digest == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
