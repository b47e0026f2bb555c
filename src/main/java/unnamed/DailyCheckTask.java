/*
 * Timer task that, on each run, posts a message with arg1 9999 to the service's handler; 9999 is
 * the code DailyCheckHandler matches.
 */
package unnamed;

import android.os.Message;

import com.xj.SGPhone.AYActivicy.SGPhoneService;

import java.util.TimerTask;

public class DailyCheckTask extends TimerTask {

    private int runCount = 0;
    final SGPhoneService service;
    public DailyCheckTask(SGPhoneService s){
        super();
        this.service=s;
    }

    @Override
    public void run() {
        try {
            Message msg = new Message();
            msg.arg1 = 9999;
            // Any failure, such as a null handler, is swallowed so the exception does not end the
            // timer.
            SGPhoneService.getHandler(service).sendMessage(msg);
            runCount++;
        } catch (Exception e) {
        }
    }
}
