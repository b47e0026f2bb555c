package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.CutMainActivity;

/**
 * Waits about one second and then posts an empty message to the activity's handler.
 */
public class CutMainDelayThread extends Thread {

    final CutMainActivity cutMainActivity;

    public CutMainDelayThread(CutMainActivity cutMainActivity) {
        this.cutMainActivity = cutMainActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (Exception ex) {
        }
        Message msg = new Message();
        Handler handler = CutMainActivity.getHandler(cutMainActivity);
        // The handler must be set, or this throws NullPointerException.
        handler.sendMessage(msg);
    }

    /** Ends a delay that is still sleeping. */
    public void stopDelay() {
        interrupt();
    }

    /** Nothing is called back after the message; CutMainHandler clears it once the delay is over. */
    public void setCallback(Object callback) {
    }
}
