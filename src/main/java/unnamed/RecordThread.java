/*
 * Captures one fixed-length audio recording, decodes it with CardToneCodec and posts the result to
 * the controller's handler as a hex string; a message without obj signals a failed attempt.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.Message;

class RecordThread extends Thread {
    final CardController controller;

    RecordThread(CardController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // Created once and kept on the controller, so later threads reuse it.
            if (controller.audioRecord == null) {
                controller.audioRecord = new AudioRecord(1, 44100, 1, 2, 225000);
            }
            byte[] buffer = new byte[225000];
            controller.audioRecord.startRecording();
            // A single blocking read fills at most the buffer, which matches the recorder's buffer
            // size.
            controller.audioRecord.read(buffer, 0, buffer.length);
            controller.audioRecord.stop();
            byte[] decoded = CardToneCodec.decodeSignal(buffer);
            Message message = new Message();
            if (decoded != null) {
                message.obj = CardToneCodec.bytesToHex(decoded);
            }
            controller.handler.sendMessage(message);
        } catch (Throwable e) {
            Message message = new Message();
            controller.handler.sendMessage(message);
        }
    }
}
