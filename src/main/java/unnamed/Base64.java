package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private static int decodeChar(char c) {

		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			return c - '0' + 26 + 26;
		} else {
			switch (c) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + c);
			}
		}
	}

	/**
	 * Encodes a byte array into Base64 format. A blank is inserted after
	 * every 15 groups of four characters.
	 * 
	 * @param in
	 *            an array containing the data bytes to be encoded.
	 * @return A txt containing the Base64 encoded data.
	 */
	public static String encode(byte[] in) {

		int iLen = in.length;
		int oDataLen = iLen * 3 / 2;
		StringBuffer out = new StringBuffer(oDataLen);
		int ip = 0;
		int iEnd = iLen - 3;
		int i = 0;
		while (ip <= iEnd) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int i2 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append(ALPHABET[o2]);
			out.append(ALPHABET[o3]);
			if (i++ >= 14) {
				i = 0;
				out.append(" ");
			}
		}
		if (ip == iLen - 1) {
			int i0 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4);
			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append("==");
		} else if (ip == iLen - 2) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0x0f) << 2);
			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append(ALPHABET[o2]);
			out.append("=");
		}
		return out.toString();
	}

	private static void decodeTo(String s, OutputStream out) throws IOException {
		int i = 0;
		int j;
		int length = s.length();
		while (true) {
			if (i >= length)
				break;
			if (s.charAt(i) > ' ') {
				j = (decodeChar(s.charAt(i)) << 18)
						+ (decodeChar(s.charAt(i + 1)) << 12)
						+ (decodeChar(s.charAt(i + 2)) << 6)
						+ decodeChar(s.charAt(i + 3));
				out.write((j >> 16) & 0xff);
				if (s.charAt(i + 2) == '=')
					break;
				out.write(j >> 8 & 0xff);
				if (s.charAt(i + 3) == '=')
					break;
				out.write(j & 0x000000ff);
				i += 4;
			} else {
				i++;
				continue;
			}
		}
	}

	/**
	 * Decodes a Base64 encoded byte array.
	 * 
	 * @param in
	 *            a {@code String} containing the Base64 encoded data.
	 * @return an array containing the decoded data bytes.
	 */
	public static byte[] decode(String in) {

		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			decodeTo(in, bo);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] out = bo.toByteArray();
		try {
			bo.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return out;

	}

}
