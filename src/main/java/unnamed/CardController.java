package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;

/**
 * The card reader of the card writer screen: reads the card's files stage by stage
 * (CardFileType order; CardHandler stores each reply and retries), and plays write frames whose
 * reply it keeps in writeAuthResult. The listener hears when a read or write has ended.
 */
public class CardController {
    public interface Listener {
        void onComplete(boolean done);
    }

    AudioRecord audioRecord;
    Handler handler;
    CardFileType currentType = CardFileType.PARAMETER_FILE;
    String parameterFile, feeFile, fee2File, cardNo, cardInfo, moneyFile, returnFile, cardRandom, pendingData;
    public String writeAuthResult;
    boolean running;
    int retryCount;
    Listener listener;
    private Context context;
    private short[] lastWrite;

    public CardController(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new CardHandler(this);
    }

    /** 0 no reader on the headset jack, 1 ready, 2 busy. */
    public int getStatus() {
        if (running) {
            return 2;
        }
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn() ? 1 : 0;
    }

    public void readCard() {
        parameterFile = feeFile = fee2File = cardNo = cardInfo = moneyFile = returnFile = cardRandom = null;
        writeAuthResult = pendingData = null;
        lastWrite = null;
        retryCount = 0;
        running = true;
        currentType = CardFileType.START;
        sendCurrentCommand();
    }

    /** Moves to the next stage and sends it; past the card random the read has ended. */
    void sendCurrentCommand() {
        currentType = CardFileType.values()[currentType.ordinal() + 1];
        if (currentType != CardFileType.CARD_WRITE_CARD_AUTH) {
            exchange(CardProtocol.encodeFileCommand(CardCommand.valueOf(currentType.name())));
        } else if (lastWrite != null) {
            writeCardAuth(pendingData);
        } else {
            running = false;
            listener.onComplete(true);
        }
    }

    /** Plays the last write frame again; the data argument is not used. */
    void writeCardAuth(String data) {
        playSignal(lastWrite);
    }

    public String getCardId() {
        return cardRandom;
    }

    public String getCardNo() {
        return cardNo;
    }

    /** The confirm request of a recharge: op 2, the card number and its money file. */
    public String getOrderNo() {
        return "2|" + cardNo + "|" + moneyFile;
    }

    public void prepareWrite() {
        currentType = CardFileType.CARD_WRITE_CARD_AUTH;
        running = true;
        retryCount = 0;
        writeAuthResult = null;
    }

    public void playSignal(short[] samples) {
        lastWrite = samples;
        exchange(samples);
    }

    public void play(short[] samples) {
        prepareWrite();
        playSignal(samples);
    }

    /** Drops the replies still on their way. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private void exchange(short[] samples) {
        CardConnection.play(samples);
        new RecordThread(this).start();
    }
}
