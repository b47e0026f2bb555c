package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64Codec {

    /**
     * Base64解码，字符串按默认字符集转为字节
     *
     * @throws IllegalArgumentException if the input is malformed
     */
    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    /**
     * Base64解码
     *
     * @throws IllegalArgumentException if the input is malformed
     */
    public static byte[] decode(byte[] input, int flags) {
        // A null input throws NullPointerException here.
        return decode(input, 0, input.length, flags);
    }

    /**
     * 将input中指定范围的子串按Base64解码
     *
     * @param input the data to decode
     * @param offset the position within the input array marking the
     *            beginning of the subarray
     * @param len the number of elements of input to decode
     * @param flags controls certain features of the decoded output
     *
     * @throws IllegalArgumentException if the input is malformed
     */
    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Upper bound on decoded size: 4 characters give 3 bytes, so 8 characters give at most 6
        // bytes.
        int results = len * 3 / 4;
        Base64Decoder decoder = new Base64Decoder(flags, new byte[results]);

        boolean ok = decoder.process(input, offset, len, true);
        // 如果解码失败，抛出 IllegalArgumentException异常
        if (!ok) {
            throw new IllegalArgumentException("bad base-64");
        }
        // The buffer is returned as is only when it is exactly full, avoiding a copy.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }

        // decoder.output 可能大于实际输出
        byte[] result = new byte[decoder.outputLength];
        // 将 decoder.output 拷贝到一个新数组 result
        System.arraycopy(decoder.output, 0, result, 0, decoder.outputLength);
        return result;
    }

    /**
     * Base64编码，结果以US-ASCII字符串返回
     *
     * @param input the bytes to encode
     * @param flags controls certain features of the encoded output
     */
    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    /**
     * 将input中指定范围的子串以Base64格式编码
     *
     * @param input the data to encode
     * @param offset the position within the input array marking the
     *            beginning of the subarray
     * @param len the number of elements of input to encode
     *
     * @param flags controls certain features of the encoded output
     */
    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        // The output buffer is sized below and assigned before process runs.
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // 每3个输入字节编码为4个输出字节
        int output_len = len / 3 * 4;

        // 处理不足3字节的剩余部分
        if (encoder.padding) {
            // 带填充时，剩余部分补足为完整的4个字节
            if (len % 3 > 0) {
                // With padding, 10 bytes encode to 12 + 4 = 16 characters.
                output_len += 4;
            }
        } else {
            // 不带填充时，剩余1字节输出2个字节，剩余2字节输出3个字节
            switch (len % 3) {
                // Without padding, a remainder of 1 adds 2 characters and a remainder of 2 adds 3.
                case 1: output_len += 2; break;

                case 2: output_len += 3; break;

            }
        }
        // 每76个字符换行一次，将换行符也包括在内
        if (encoder.wrapLines && len > 0) {

            // 每57个输入字节为一行
            int lines = ((len - 1) / 57 + 1);
            // 换行符为CRLF时每行2个字节，否则1个字节
            output_len += (encoder.crlf ? 2 : 1) * lines;
        }
        encoder.output = new byte[output_len];

        // The buffer must match the encoder's output exactly, or the assert below fails when
        // assertions are enabled.
        encoder.process(input, offset, len, true);

        // 断言编码结束后的最终编码字节数与预计的字节数一致
        assert encoder.outputLength == output_len;

        return encoder.output;
    }

    /**
     * Base64编码
     *
     * @param input the data to encode
     * @param flags controls certain features of the encoded output
     */
    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    private Base64Codec() {
    }

}
