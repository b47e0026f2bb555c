package unnamed;

/**
 * Base64Codec's decoder, on the platform's Base64 with the same flags. output is sized by the
 * caller to at least the decoded length.
 */
class Base64Decoder extends Base64Coder {
	private final int flags;

	public Base64Decoder(int flags, byte[] output) {
		this.flags = flags;
		this.output = output;
	}

	/** Returns false on malformed input. */
	public boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] decoded;
		try {
			// The whole slice is decoded in one call and finish is ignored, so the input must be
			// complete, not streamed.
			decoded = android.util.Base64.decode(input, offset, len, flags);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// If output is shorter than the decoded bytes, arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(decoded, 0, output, 0, decoded.length);
		outputLength = decoded.length;
		return true;
	}
}
