/*
 * Converts between audio data and payloads. decode runs ConfigDecoder over received bytes in up to
 * four modes, and encode turns request bit strings into wave samples through ToneEncoder.
 */
package unnamed;

/**
 * 对返回数据进行解码、对请求数据进行编码的 class
 */
public class ResponseCodec {

	/**
	 * 对返回的 T检测数据进行解码，依次尝试各解码模式
	 */
	public byte[] decode(byte[] data) {
		byte[] result = null;
		ConfigDecoder d = new ConfigDecoder();
		try {
			// Each later mode runs only when the previous result has null data; if all four fail,
			// or any call throws, null is returned.
			DecodeResult configResult = d.decode(data, 4, 0, DecodeMode.Commen.ordinal());// 普通模式
			byte[] rawData;
			if (configResult.data == null) {
				configResult = d.decode(data, 4, 0, DecodeMode.FeiLv_Reverse.ordinal());// 频率相反
				if (configResult.data == null) {
					configResult = d.decode(data, 4, 0, DecodeMode.Low.ordinal());
					if (configResult.data == null) {
						configResult = d.decode(data, 4, 0, DecodeMode.ZTE_V5S.ordinal());// 中兴模式
					}
				}
			}
			rawData = configResult.data;
			result = rawData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 对字符串进行编码生成可发送的波数据
	 * @param bits 请求数据
	 * @return 波数据
	 */
	public short[] encode(String[] bits) {
		// DOWN_ADD makes ToneEncoder wrap a fixed preamble and suffix around bits[0], so bits must
		// not be empty.
		return new ToneEncoder().encodeBits(bits, WaveMode.DOWN_ADD.ordinal());
	}
}
