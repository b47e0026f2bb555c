package unnamed;

/**
 * Base64Codec's encoder, on the platform's Base64 with the same flags. output is sized by the
 * caller.
 */
class Base64Encoder extends Base64Coder {
	public final boolean padding;
	public final boolean wrapLines;
	public final boolean crlf;
	private final int flags;

	public Base64Encoder(int flags, byte[] output) {
		this.flags = flags;
		this.output = output;
		// These flags are only read back for others to see; encoding passes flags on unchanged.
		padding = (flags & android.util.Base64.NO_PADDING) == 0;
		wrapLines = (flags & android.util.Base64.NO_WRAP) == 0;
		crlf = (flags & android.util.Base64.CRLF) != 0;
	}

	public boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] encoded = android.util.Base64.encode(input, offset, len, flags);
		// One-shot like the decoder: finish is ignored, and output must hold the whole encoded
		// text, line breaks included.
		System.arraycopy(encoded, 0, output, 0, encoded.length);
		outputLength = encoded.length;
		return true;
	}
}
