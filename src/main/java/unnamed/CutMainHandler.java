/*
 * Reacts to any message, without reading it, by interrupting the activity's delay thread and
 * clearing its callback. The empty Message that CutMainDelayThread posts after sleeping one second
 * is enough. A null delay thread is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.CutMainActivity;

public class CutMainHandler extends Handler {

    final CutMainActivity cutMainActivity;

    public CutMainHandler(CutMainActivity cutMainActivity) {
        this.cutMainActivity = cutMainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (CutMainActivity.getDelayThread(cutMainActivity) != null) {
            CutMainActivity.getDelayThread(cutMainActivity).stopDelay();
            CutMainActivity.getDelayThread(cutMainActivity).setCallback(null);
        }
    }
}
