package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * The link to the card reader on the audio jack: plays a command as tones, records the reply on
 * an AudioRecordThread and reports the decoded text on the main thread (code 1 with the text,
 * null when no frame was found; code 2 with the error).
 */
public class CardConnection implements Handler.Callback {
    /** Bytes recorded for one reply, about 2.5 s at 44.1 kHz. */
    static int bufferSize = 225000;
    private static final int READY = 1;

    AudioRecord audioRecord;
    Handler handler;
    CardReaderApi parser;
    private ResultCallback callback;
    private ResultCallback commandListener;
    private ResultCallback resultListener;
    private ResultCallback current;
    private boolean closed;

    public CardConnection(Context context) {
        // Replies are handled on the main looper, so callbacks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // READY goes only to the result listener, with code 1 and an empty text; closed does not
        // stop it.
        if (msg.what == READY) {
            if (resultListener != null) {
                resultListener.onResult(1, "");
            }
        } else if (!closed && current != null) {
            current.onResult(msg.arg1, (String) msg.obj);
        }
        return true;
    }

    void handleBytes(byte[] data) {
        Log.d("CardConnection", "recorded " + data.length + " bytes");
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setCommandListener(ResultCallback listener) {
        this.commandListener = listener;
    }

    /** The listener hears once, on the main thread, that the reader is ready. */
    public void setResultListener(ResultCallback listener) {
        this.resultListener = listener;
        if (listener != null) {
            handler.sendEmptyMessage(READY);
        }
    }

    /** A command whose reply goes to the command listener. */
    public void send(CardCommand command) {
        // current is chosen before the exchange, so a new command retargets any reply still coming
        // from the previous one.
        current = commandListener;
        exchange(pickParser().buildFileCommand(command));
    }

    public void sendReadCommand(CardCommand command) {
        current = callback;
        exchange(pickParser().buildFileCommand(command));
    }

    public void sendWriteCommand(CardWriteCommand command, String argument) {
        current = callback;
        exchange(pickParser().buildAuthCommand(command, argument));
    }

    private CardReaderApi pickParser() {
        // A new decoder is taken for every command and stored in parser before the exchange
        // starts.
        parser = CardToneCodec.decoder();
        return parser;
    }

    private void exchange(short[] samples) {
        // Each send clears closed so that this command's reply is delivered.
        closed = false;
        play(samples);
        // Opened only after play returns. bufferSize is in bytes of 16-bit mono: 225000 bytes hold
        // 112500 samples, about 2.55 s at 44100 Hz.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        new AudioRecordThread(this).start();
    }

    /** Plays 16-bit mono samples at 44.1 kHz on the music stream. */
    public static void play(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Little-endian: sample 0x1234 becomes bytes 0x34, 0x12, and -1 becomes 0xFF, 0xFF.
            bytes[i * 2] = (byte) samples[i];
            bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
        }
        // The track buffer is sized to the whole command, so one write holds it all.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bytes.length, AudioTrack.MODE_STREAM);
        track.play();
        track.write(bytes, 0, bytes.length);
        track.stop();
        track.release();
    }

    /** Drops the replies still on their way. */
    public void close() {
        // Only sets the flag that handleMessage checks; READY still reaches the result listener.
        closed = true;
    }
}
