/*
 * Stand-in for the card reader on the phone's audio jack, with a prepaid electricity card in it
 * (a device, which can't be had here). Inside a Robolectric test it hears each command the app
 * plays (ShadowAudioTrack byte writes: ToneEncoder waves, one 8-bit string per byte, least
 * significant bit first, each string closed by a 1 and silence), reads the frame
 * 68 A0..A5 68 C L DI0..DI3 DATA CS 16 and answers through ShadowAudioRecord: the next recording
 * holds the reply frame as 16-bit PCM square runs (runs of 1, 2, 3 equal bits last runs[0..2]
 * samples). Reads (C 11, DI ff 81 00 2c+file) answer the file; AuthCard (C 14, DI ff 82 00 40)
 * checks the data starts with the card's random number (or card number) and allows the three
 * file writes (DI 41, 42, 43), which change the card's files. The card writer screen's AuthCard
 * frame, sent after FE FE, is a write by itself: key, count, amount, check (4 bytes each after the
 * 8-byte key) become the money file (amount, count).
 */
package stubcardreader;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CardReaderDevice implements ShadowAudioTrack.OnAudioDataWrittenListener,
        ShadowAudioRecord.AudioRecordSourceProvider {

    static final String[] READS = {"CARD_RESET", "PARAMETER_FILE", "MONEY_FILE", "FEE_FILE", "FEE_FILE_2",
            "RETURN_FILE", "CARD_NO", "CARD_RANDOM", "CARD_INFO", "FEE2_FILE", "FEE2_FILE_2", "READ_VOLT"};
    static final String[] WRITES = {"AuthCard", "WriteParameterFile", "WriteMoneyFile", "WriteReturnFile"};
    static final String[] WRITTEN = {null, "PARAMETER_FILE", "MONEY_FILE", "RETURN_FILE"};

    /** The card's files as lowercase hex. */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** Commands heard, e.g. "PARAMETER_FILE" or "AuthCard". */
    public final List<String> heard = new ArrayList<>();
    /** Unplugged, the reader answers nothing. */
    public boolean plugged = true;
    /** Samples per run of 1, 2 and 3 equal bits in the replies. */
    public int[] runs = {5, 10, 20};
    private boolean authorized;
    private byte[] pending;
    private final Random random = new Random(7);

    /** A card of the account consNo (10 digits) on meter meterNo (10 digits), with count purchases. */
    public CardReaderDevice(String consNo, String meterNo, int count) {
        files.put("CARD_RESET", "3b690000");
        files.put("PARAMETER_FILE", repeat("11", 31) + meterNo + "00" + consNo + repeat("22", 6));
        files.put("MONEY_FILE", String.format("%08x%08x", 10000, count));
        files.put("FEE_FILE", repeat("00005200", 4));
        files.put("FEE_FILE_2", repeat("00006100", 4));
        files.put("RETURN_FILE", repeat("33", 27) + String.format("%08x", count) + repeat("44", 1));
        files.put("CARD_NO", "6540103" + consNo.substring(1));
        files.put("CARD_INFO", "0000000101000000");
        newRandom();
    }

    public CardReaderDevice install() {
        ShadowAudioTrack.addAudioDataListener(this);
        ShadowAudioRecord.setSourceProvider(this);
        return this;
    }

    public void remove() {
        ShadowAudioTrack.removeAudioDataListener(this);
        ShadowAudioRecord.clearSource();
    }

    /** The purchase count on the card: hex 54..61 of the return file (0 once a write cleared it). */
    public int returnCount() {
        return Integer.parseInt(files.get("RETURN_FILE").substring(54, 62), 16);
    }

    private void newRandom() {
        files.put("CARD_RANDOM", String.format("%08x%08x", random.nextInt() & 0x7fffffff, random.nextInt() & 0x7fffffff));
    }

    @Override
    public synchronized void onAudioDataWritten(AudioTrack track, byte[] pcm, AudioFormat format) {
        pending = null;
        byte[] cmd = hearBytes(pcm);
        for (int p = 0; p + 15 < cmd.length; p++) {
            if (cmd[p] != 0x68 || cmd[p + 7] != 0x68) {
                continue;
            }
            int len = cmd[p + 9] & 0xFF;
            if (p + 11 + len >= cmd.length || sum(cmd, p, 10 + len) != (cmd[p + 10 + len] & 0xFF)) {
                continue;
            }
            String data = hex(cmd, p + 14, len - 4);
            int code = cmd[p + 13] & 0xFF;
            heard.add(cmd[p + 8] == 0x11 ? READS[code - 0x2c] : WRITES[code - 0x40]);
            if (plugged) {
                pending = pcm(answer(cmd[p + 8], code, data));
                if (authorized && code == 0x40 && p >= 2 && cmd[p - 2] == (byte) 0xFE && cmd[p - 1] == (byte) 0xFE) {
                    files.put("MONEY_FILE", data.substring(24, 32) + data.substring(16, 24));
                }
            }
            return;
        }
    }

    private byte[] answer(byte control, int code, String data) {
        if (control == 0x11) {
            String file = READS[code - 0x2c];
            if (file.equals("CARD_RANDOM")) {
                newRandom();
                authorized = false;
            }
            String value = files.containsKey(file) ? files.get(file) : "00";
            return frame((byte) 0x91, code, value);
        }
        String d = data.toLowerCase();
        if (code == 0x40) {
            authorized = d.startsWith(files.get("CARD_RANDOM")) || d.startsWith(files.get("CARD_NO"));
        } else if (authorized) {
            files.put(WRITTEN[code - 0x40], d);
        }
        return authorized ? frame((byte) 0x94, code, "") : frame((byte) 0xD4, code, "");
    }

    /** 68 A0..A5 68 C L DI DATA CS 16 with the address 000000000001. */
    private static byte[] frame(byte control, int code, String data) {
        int n = data.length() / 2;
        byte[] f = new byte[16 + n];
        f[0] = 0x68;
        f[6] = 0x01;
        f[7] = 0x68;
        f[8] = control;
        f[9] = (byte) (4 + n);
        f[10] = (byte) 0xFF;
        f[11] = (byte) (control == (byte) 0x91 ? 0x81 : 0x82);
        f[13] = (byte) code;
        for (int i = 0; i < n; i++) {
            f[14 + i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        f[14 + n] = (byte) sum(f, 0, 14 + n);
        f[15 + n] = 0x16;
        return f;
    }

    /** Each byte: 0, marker 111000, 10, then 8 bits as 01 (1) or 10 (0); preamble and tail 1010. */
    private byte[] pcm(byte[] frame) {
        StringBuilder bits = new StringBuilder("10101010");
        for (byte b : frame) {
            bits.append("0111000").append("10");
            for (int i = 0; i < 8; i++) {
                bits.append((b >> i & 1) == 1 ? "01" : "10");
            }
        }
        bits.append("1010101010101010");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[400], 0, 400);
        for (int i = 0; i < bits.length(); ) {
            int j = i;
            while (j < bits.length() && bits.charAt(j) == bits.charAt(i)) {
                j++;
            }
            short level = (short) (bits.charAt(i) == '1' ? 12000 : -12000);
            for (int s = 0; s < runs[j - i - 1]; s++) {
                out.write(level & 0xFF);
                out.write(level >> 8 & 0xFF);
            }
            i = j;
        }
        out.write(new byte[400], 0, 400);
        return out.toByteArray();
    }

    /** Each string of bits: a negative peak, then one positive sample for 1 or three for 0. */
    private static byte[] hearBytes(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = pcm.length / 2;
        int zeros = 0;
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int s = (short) ((pcm[i * 2] & 0xFF) | pcm[i * 2 + 1] << 8);
            if (s == 0) {
                if (++zeros == 40 && bits.length() == 9) {
                    int v = 0;
                    for (int b = 0; b < 8; b++) {
                        v |= (bits.charAt(b) - '0') << b;
                    }
                    out.write(v);
                }
                if (zeros >= 40) {
                    bits.setLength(0);
                }
                continue;
            }
            zeros = 0;
            if (s < -16000) {
                int j = i + 1;
                while (j < n && (short) ((pcm[j * 2] & 0xFF) | pcm[j * 2 + 1] << 8) == 0) {
                    j++;
                }
                int k = j;
                while (k < n && (short) ((pcm[k * 2] & 0xFF) | pcm[k * 2 + 1] << 8) > 0) {
                    k++;
                }
                bits.append(k - j == 1 ? '1' : '0');
                i = k - 1;
            }
        }
        return out.toByteArray();
    }

    @Override
    public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
        return new Recording();
    }

    /** One recording: the pending reply, then silence. */
    private class Recording implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
            byte[] reply;
            synchronized (CardReaderDevice.this) {
                reply = pending;
                pending = null;
            }
            java.util.Arrays.fill(buf, off, off + size, (byte) 0);
            if (reply != null) {
                System.arraycopy(reply, 0, buf, off, Math.min(size, reply.length));
            }
            return size;
        }
    }

    private static int sum(byte[] b, int from, int len) {
        int s = 0;
        for (int i = from; i < from + len; i++) {
            s += b[i] & 0xFF;
        }
        return s & 0xFF;
    }

    private static String hex(byte[] b, int from, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + len; i++) {
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }

    private static String repeat(String s, int n) {
        return s.repeat(n);
    }
}
