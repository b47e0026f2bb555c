/*
 * Records one buffer of audio from the connection's recorder on a background thread, releases the
 * recorder, decodes the bytes and posts the outcome to the connection's handler. Success sends
 * arg1 1 with the decoded text, and any throwable sends arg1 2 with its message.
 */
package unnamed;

import android.os.Message;

class AudioRecordThread extends Thread {
  final CardConnection recorder;
  
  AudioRecordThread(CardConnection cardConnection) {
    recorder = cardConnection;
  }

  @Override
  public void run() {
    try {
      byte[] buffer = new byte[CardConnection.bufferSize];
      recorder.audioRecord.startRecording();
      int readCount = recorder.audioRecord.read(buffer, 0, buffer.length);
      // Only one follow-up read is made, so if it also returns short, the rest of the buffer stays
      // zero.
      if (readCount < buffer.length) {
        // read the rest of the buffer
        recorder.audioRecord.read(buffer, readCount, buffer.length - readCount);
      }
      recorder.audioRecord.stop();
      recorder.audioRecord.release();
      recorder.audioRecord = null;
      recorder.handleBytes(buffer);
      String result;
      if (recorder.parser != null) {
        result = recorder.parser.decodeText(buffer);
      } else {
        // Without a parser the success message still goes out, carrying an empty string.
        result = "";
      }
      Message msg = new Message();
      msg.arg1 = 1;
      msg.obj = result;
      recorder.handler.sendMessage(msg);
    } catch (Throwable t) {
      Message msg = new Message();
      msg.arg1 = 2;
      msg.obj = t.getMessage();
      recorder.handler.sendMessage(msg);
    }
  }
}
