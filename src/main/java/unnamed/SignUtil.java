package unnamed;

/**
 * Signs a value as the lower-case hex of its MD5 digest ("" when there is no digest).
 */
public class SignUtil {

	public static String sign(String value) {
		// A null value is signed as "" without hashing.
		String hex = value == null ? null : CardToneCodec.bytesToHex(Md5Hasher.md5(value));
		return hex == null ? "" : hex;
	}
}
