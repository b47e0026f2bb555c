/*
 * Packs a digit string into an 8-byte block: byte 0 holds the length, each following pair of
 * characters is parsed as one hex byte, an odd last character is padded with F, and unused bytes
 * become 0xFF. Exceptions are swallowed, leaving whatever was written so far.
 */
package unnamed;

public class PanEncoder {

	/***************************************************************************
	 * contents : 编码为8字节：首字节为长度，其后按十六进制存入，不足补F
	 **************************************************************************/

	public static byte[] encodePan(String data) {
		// 数据长度
		int dataLength = data.length();

		byte pinBlockTemp[] = new byte[8];
		int byteCnt = 0;
		try {
			// 存入数据长度
			pinBlockTemp[0] = (byte) Integer.parseInt(new Integer(dataLength).toString(), 10);

			// 偶数位：转为Hex存入（高字节在前，低字节在后）
			if (dataLength % 2 == 0) {

				byteCnt = 1;
				for (int i = 0; i < dataLength; i += 2) {

					String content = data.substring(i, i + 2);

					// 存入数组
					pinBlockTemp[byteCnt] = (byte) Integer.parseInt(content, 16);

					// 剩余字符不足8字节 , 默认补F
					if (i == dataLength - 2 && byteCnt < 7) {

						for (int j = byteCnt + 1; j < 8; j++)
							pinBlockTemp[j] = (byte) 0xff;
					}

					// 累计
					byteCnt++;
				}

				// 奇数位：对在后面加F，转为Hex存入（高字节在前，低字节在后）
			} else {
				byteCnt = 1;
				// Example "1234567": byte 0 is 7, pairs 12, 34 and 56 fill bytes 1–3, at i = 4 the
				// last digit becomes 0x7F in byte 4, and bytes 5–7 become 0xFF.
				for (int i = 0; i < dataLength - 1; i += 2) {

					String content = data.substring(i, i + 2);

					// 存入数组
					pinBlockTemp[byteCnt] = (byte) Integer.parseInt(content, 16);

					// 倒数第二个字节 , 最后一个字节补F
					if (i == dataLength - 3) {

						// 存入数组
						pinBlockTemp[byteCnt + 1] = (byte) Integer
								.parseInt(data.substring(dataLength - 1) + "F", 16);

						// 剩余字符不足8字节 , 默认补F
						if (byteCnt + 1 < 7) {
							for (int j = byteCnt + 2; j < 8; j++)
								pinBlockTemp[j] = (byte) 0xff;
						}
					}

					// 累计
					byteCnt++;
				}
			}

		} catch (Exception e) {
		}

		return pinBlockTemp;
	}

}
