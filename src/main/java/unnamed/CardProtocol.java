package unnamed;

/**
 * Builds the reader's command tones. A command is a frame 68 A0..A5 68 C L DI0..DI3 DATA CS 16
 * (C 11 read, 14 write), each byte played as 8 bits, least significant first, through ToneEncoder.
 */
public class CardProtocol {
    /** 0 reads without the CARD_RESET step. */
    public static int protocolMode = 1;

    static final byte READ = 0x11;
    static final byte WRITE = 0x14;

    public static short[] encodeFileCommand(CardCommand command) {
        return encode(frame(READ, 0x81, 0x2c + command.ordinal(), new byte[0]));
    }

    public static short[] encodeWriteCommand(CardWriteCommand command, String hex) {
        return encode(frame(WRITE, 0x82, 0x40 + command.ordinal(), CardToneCodec.hexToBytes(hex)));
    }

    static byte[] frame(byte control, int di1, int di3, byte[] data) {
        byte[] f = new byte[16 + data.length];
        f[0] = 0x68;
        for (int i = 1; i <= 6; i++) {
            f[i] = (byte) 0xAA;
        }
        f[7] = 0x68;
        f[8] = control;
        f[9] = (byte) (4 + data.length);
        f[10] = (byte) 0xFF;
        f[11] = (byte) di1;
        f[12] = 0;
        f[13] = (byte) di3;
        System.arraycopy(data, 0, f, 14, data.length);
        f[f.length - 2] = (byte) CardToneCodec.checksum(f, 0, f.length - 2);
        f[f.length - 1] = 0x16;
        return f;
    }

    /** One bit string per byte, least significant bit first. */
    static String[] bits(byte[] data) {
        String[] bits = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (int b = 0; b < 8; b++) {
                sb.append((data[i] >> b & 1) == 1 ? '1' : '0');
            }
            bits[i] = sb.toString();
        }
        return bits;
    }

    /** The frame's tones, scaled by the calibrated factor. */
    static short[] encode(byte[] frame) {
        short[] samples = new ToneEncoder().encodeBits(bits(frame), WaveMode.NORMAL.ordinal());
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (samples[i] * ByteWidthConfig.factor);
        }
        return samples;
    }
}
