/*
 * Sleeps three seconds on whichever thread runs it, then posts a Message with arg1 12210, the case
 * MainActivityHandler switches on. An interrupted sleep is ignored, so the message is sent early.
 * It must not run on the UI thread, which it would block.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.MainActivity;

public class MainActivityDelayTask implements Runnable {

    final MainActivity mainActivity;
    private final Handler handler;

    public MainActivityDelayTask(MainActivity mainActivity, Handler handler) {
        this.mainActivity = mainActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (Exception ex) {
        }
        // 启动登录
        Message msg = new Message();
        msg.arg1 = 12210;
        handler.sendMessage(msg);
    }
}
