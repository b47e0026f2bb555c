/*
 * Turns raw input into a hex string. A subclass converts the input bytes to bits, and decode
 * groups those bits into bytes using six-bit markers followed by two-bit symbols. decodeText then
 * searches the bytes for a frame: a 104 byte, a second 104 byte, a length byte, a checksum and a
 * closing 22 byte. toHexString renders the frame. The static offsets are shared by all instances
 * and set where the second 104 byte and the length byte sit relative to the first.
 */
package unnamed;

abstract class FrameDecoder {

    /**
     * Distance from the first 104 byte to the length byte. It is also the base added to the length
     * for the checksum span and for the payload copy offset.
     */
    public static int lengthOffset = 9;
    public static int syncOffset = 7;

    /**
     * Sums the bytes from start through start+length inclusive, which is length+1 bytes, keeping
     * the total within 0..255. Example: bytes 200 and 100 give (200+100)%256 = 44.
     */
    private int checksum(byte[] data, int start, int length) {
        int sum = 0;
        for (int i = start; i <= start + length; ++i) {
            sum = (sum + (data[i] & 255)) % 256;
        }
        return sum;
    }

    private byte[] decodeText(byte[] data) {
        byte[] frame = null;
        int total = data.length;
        for (int pos = 0; pos < total; ++pos) {
            if (pos + FrameDecoder.syncOffset < total && data[pos] == 104 && data[pos + FrameDecoder.syncOffset] == 104) {
                int lenIndex = pos + FrameDecoder.lengthOffset;
                if (lenIndex >= total) {
                    continue;
                }
                int len = 255 & data[lenIndex];
                // The 22 byte must sit two places after the payload and must be inside the array.
                // The byte just before it is the checksum, which covers everything from the first
                // 104 byte up to the byte before the checksum.
                if (total >= lenIndex + len + 3 && data[len + lenIndex + 2] == 22) {
                    if ((255 & data[lenIndex + len + 1]) == this.checksum(data, pos, len + FrameDecoder.lengthOffset)) {
                        // When len is above 4, only the bytes after the length byte and the four
                        // bytes that follow it are returned; for example, len 10 copies 6 bytes.
                        // Otherwise the whole frame is returned, which is len+12 bytes ending at
                        // the 22 byte.
                        if (len > 4) {
                            frame = new byte[len - 4];
                            System.arraycopy(data, pos + FrameDecoder.lengthOffset + 5, frame, 0, len - 4);
                            return frame;
                        }
                        frame = new byte[len + 12];
                        System.arraycopy(data, pos, frame, 0, len + 12);
                        return frame;
                    }
                    // When the checksum does not match, scanning continues from the next position.
                    System.out.print("cs error");
                }
            }
        }
        // Stays null when no valid frame is found.
        return frame;
    }

    private String toHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input yields null rather than an empty string.
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; ++i) {
            String string = Integer.toHexString(255 & data[i]);
            // Pads single-digit values so that every byte takes two characters; for example, 10
            // becomes 0a.
            if (string.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(string);
        }
        return stringBuilder.toString();
    }

    public abstract boolean[] toBits(byte[] data);

    // Decodes the bit stream into bytes, then extracts the frame and returns it as hex
    public String decode(byte[] input) {
        int bit;
        int start;
        byte[] decoded = new byte[1000];
        boolean[] bits = this.toBits(input);
        int count = 0;
        // The pos+30 guard keeps every index read for one byte, which reaches at most pos+23,
        // inside the array.
        for (int pos = 0; pos < bits.length && pos + 30 < bits.length; ++pos) {
            // The marker 111000 plus two skipped bits starts a byte of eight two-bit symbols,
            // least significant bit first. The symbol 01 sets the bit, and 11 also sets it when
            // the bit just before the symbol is 0.
            if (bits[pos + 0] && bits[pos + 1] && bits[pos + 2] && !bits[pos + 3] && !bits[pos + 4] && !bits[pos + 5]) {
                start = pos + 8;
                int value = 0;
                for (bit = 0; bit < 8; ++bit) {
                    if (!bits[bit * 2 + start] && bits[1 + start + bit * 2]) {
                        value += 1 << bit;
                    }
                    if (!bits[bit * 2 + start] || !bits[1 + start + bit * 2] || bits[-1 + start + bit * 2]) continue;
                    value += 1 << bit;
                }
                decoded[count] = (byte) value;
                ++count;
                // Skips the 16 symbol bits; the loop increment then advances one more position.
                pos = start + 16;
            } else if (bits[pos + 3] && bits[pos + 4] && bits[pos + 5] && !bits[pos + 0] && !bits[pos + 1] && !bits[pos + 2]) {
                start = pos + 8;
                int value = 0;
                for (bit = 0; bit < 8; ++bit) {
                    if (bits[bit * 2 + start] && !bits[1 + start + bit * 2]) {
                        value += 1 << bit;
                    }
                    if (bits[bit * 2 + start] || bits[1 + start + bit * 2] || !bits[-1 + start + bit * 2]) continue;
                    value += 1 << bit;
                }
                decoded[count] = (byte) value;
                ++count;
                pos = start + 16;
            }
            // Stops once the 1000-byte buffer is full.
            if (count >= decoded.length) break;
        }
        byte[] trimmed = new byte[count];
        System.arraycopy(decoded, 0, trimmed, 0, count);
        // Returns null when no frame is found, because toHexString maps null to null.
        return this.toHexString(this.decodeText(decoded));
    }
}
