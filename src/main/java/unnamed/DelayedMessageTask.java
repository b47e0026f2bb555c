/*
 * Waits on a background thread, then sends the handler a message whose arg1 is the value
 * RetryHandler acts on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DelayedMessageTask implements Runnable {
    final MainConsPage owner;
    private final long delayMillis;
    private final Handler handler;

    DelayedMessageTask(MainConsPage mainConsPage, long delayMillis,
                       Handler handler) {
        owner = mainConsPage;
        this.delayMillis = delayMillis;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is ignored, so the message is still sent, only earlier.
            Thread.sleep(delayMillis);
        } catch (Exception ex) {
        }
        Message message = new Message();
        message.arg1 = 512210;
        handler.sendMessage(message);
    }
}
