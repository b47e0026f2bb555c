/*
 * Turns strings of '0' and '1' characters into 16-bit audio samples. encodeBits writes leading
 * silence, then one wave cycle per character, each built from a negative and a positive half-wave
 * by writeSineWave. Each string ends with a short trailer and silence from writeSilence. Both
 * helpers return the next free index, so calls are chained by passing that index into the next
 * call.
 */
package unnamed;

/**
 * 将比特串编码为音频采样数据的 class。
 */
public class ToneEncoder {
	/**
	 * Writes count*frequency samples of half a sine wave from offset, negative when first is true,
	 * scaled by bitFlag. With count 2 and frequency 1 it writes 0 and full scale; with frequency 2
	 * it writes four samples at 0, 0.707, 1 and 0.707 of full scale, so a larger value stretches
	 * the half-wave.
	 */
	public static int writeSineWave(short[] samples, boolean first, byte frequency, int offset, int count, float bitFlag) {
		for (int i = 0; i < count * frequency; i++) {
			if (first) {
				samples[offset] = (short) (-32768.0f * Math.sin((180 / count * i) * Math.PI / (frequency * 180)) * bitFlag);
			} else {
				samples[offset] = (short) (32767.0f * Math.sin((180 / count * i) * Math.PI / (frequency * 180)) * bitFlag);
			}
			offset++;
		}
		return offset;
	}

	/**
	 * Zeroes count samples from offset and returns offset + count.
	 */
	public int writeSilence(short[] samples, int offset, int count) {
		int i;
		for (i = offset; i < offset + count; i++) {
			samples[i] = 0;
		}
		return i;
	}

	/**
	 * Encode the given bit Strings into wave samples
	 * 
	 * @param bits
	 * @param mode
	 */
	public short[] encodeBits(String[] bits, int mode) {
		int length = 0;
		// The first string is copied into a new array with a fixed preamble and suffix around it,
		// which leaves the caller's array unchanged.
		if (mode == WaveMode.DOWN_ADD.ordinal()) {
			String[] _b = new String[bits.length];
			_b[0] = "11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111110001" + bits[0]
					+ "1000111111111111111111111111111111111111111111111111111111111111";
			System.arraycopy(bits, 1, _b, 1, bits.length - 1);
			bits = _b;
		}
		for (int k = 0; k < bits.length; k++) {
			length += bits[k].length();
		}
		// Allows 6 samples per character (a '0' needs 2 + 4), 2000 leading samples, 80 silent
		// samples per string and 2000 more; e.g. one string "101" gives 18 + 2000 + 80 + 2000 =
		// 4098.
		short[] tmp = new short[length * 3 * 2 + 2000 + bits.length * 80 + 2000];
		int offset = writeSilence(tmp, 0, 2000);
		for (int i = 0; i < bits.length; i++) {
			String bit = bits[i];
			for (int j = 0; j < bit.length(); j++) {
				int tmpOffset;
				if (j == 0) {
					tmpOffset = writeSineWave(tmp, true, (byte) 1, offset, 2, 1.0f);
					if (mode == WaveMode.DOWN.ordinal() || mode == WaveMode.WAVE.ordinal() || mode == WaveMode.DOWN_ADD.ordinal()) {
						// 在首位之前写入一段下降斜坡
						int start = tmpOffset - 2 - 8;
						// Overwrites the nine samples ending at the first half-wave's first sample
						// with 0, -2048 down to -16384; e.g. with offset 2000, indices 1992 to
						// 2000 get the ramp and index 2001 holds -32768. start cannot be negative
						// because 2000 leading samples come first.
						for (int k = start; k <= start + 8; k++) {
							tmp[k] = (short) ((k - start) * -2048);
						}
						if (mode == WaveMode.WAVE.ordinal()) {
							// The nested calls run innermost first, inserting eight more
							// half-waves (22 samples) before the character's closing half-wave.
							tmpOffset = writeSineWave(tmp, true, (byte) 1,
									writeSineWave(tmp, false, (byte) 1,
									writeSineWave(tmp, true, (byte) 1,
									writeSineWave(tmp, false, (byte) 2,
									writeSineWave(tmp, true, (byte) 1,
									writeSineWave(tmp, false, (byte) 2,
									writeSineWave(tmp, true, (byte) 1,
									writeSineWave(tmp, false, (byte) 2, tmpOffset, 2, 1.0f), 2, 1.0f), 2, 1.0f), 2,
									1.0f), 2, 1.0f), 2, 1.0f), 2, 1.0f), 2, 1.0f);
						}
					}
				} else {
					tmpOffset = writeSineWave(tmp, true, (byte) 1, offset, 2, 1.0f);
				}
				// A '1' closes with a 2-sample positive half-wave (4 samples per character) and a
				// '0' with a 4-sample one (6 samples), so a zero runs at half the frequency.
				if (bit.charAt(j) == '1') {
					if (j == 0) {
						offset = writeSineWave(tmp, false, (byte) 1, tmpOffset, 2, 1.0f);
					} else {
						offset = writeSineWave(tmp, false, (byte) 1, tmpOffset, 2, 1.0f);
					}
				} else if (j == 0) {
					offset = writeSineWave(tmp, false, (byte) 2, tmpOffset, 2, 1.0f);
				} else {
					offset = writeSineWave(tmp, false, (byte) 2, tmpOffset, 2, 1.0f);
				}
			}
			// After each string, WAVE mode writes a longer fixed run of half-waves; other modes
			// write one 4-sample cycle; both then add 80 silent samples.
			if (mode == WaveMode.WAVE.ordinal()) {
				offset = writeSilence(
						tmp,
						writeSineWave(
								tmp,
								false,
								(byte) 2,
								writeSineWave(
										tmp,
										true,
										(byte) 1,
										writeSineWave(
												tmp,
												false,
												(byte) 2,
												writeSineWave(
														tmp,
														true,
														(byte) 1,
														writeSineWave(
																tmp,
																false,
																(byte) 2,
																writeSineWave(tmp, true, (byte) 1, writeSineWave(tmp, false, (byte) 1,
																		writeSineWave(tmp, true, (byte) 1, offset, 2, 1.0f), 2, 1.0f), 2, 1.0f), 2,
																1.0f), 2, 1.0f), 2, 1.0f), 2, 1.0f), 2, 1.0f), 80);
			} else {
				offset = writeSilence(tmp, writeSineWave(tmp, false, (byte) 1, writeSineWave(tmp, true, (byte) 1, offset, 2, 1.0f), 2, 1.0f), 80);
			}
		}

		// The whole buffer is returned, including any unwritten zero samples at its end.
		return tmp;
	}

}
