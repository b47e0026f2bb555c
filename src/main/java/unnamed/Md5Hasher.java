/*
 * Returns the 16-byte MD5 digest of a string's UTF-8 bytes; any exception, including the
 * NullPointerException from a null argument, is printed and yields null.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Hasher {

	/***************************************************************************
	 * contents : 计算UTF-8字节的MD5摘要，失败时返回null
	 **************************************************************************/

	public static byte[] md5(String str) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes("utf-8"));
			digest = md.digest();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return digest;
	}

}
