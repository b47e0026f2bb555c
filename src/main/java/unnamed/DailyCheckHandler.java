/*
 * Runs the service's daily task when a message with arg1 9999 arrives. This happens only if the
 * hour of day is 8 to 22 inclusive and the stored last run date differs from today's date
 * formatted as yyyyMMdd.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.SGPhoneService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyCheckHandler extends Handler {
    final SGPhoneService service;
    public DailyCheckHandler(SGPhoneService s){
        this.service=s;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 9999:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar cal = Calendar.getInstance();
                // HOUR_OF_DAY 22 still passes, so the window lasts until 22:59; at hour 7 or 23
                // nothing runs.
                if (cal.get(Calendar.HOUR_OF_DAY) >= 8
                        && cal.get(Calendar.HOUR_OF_DAY) <= 22) {
                    // A null or empty last run date counts as never run, so the task runs at once.
                    // Otherwise a stored string different from today's yyyyMMdd text triggers a
                    // run, and an equal one skips it.
                    if (SGPhoneService.getLastRunDate(service) != null
                            && !SGPhoneService.getLastRunDate(service).equals("")) {
                        if (!SGPhoneService.getLastRunDate(service).equals(sdf.format(cal.getTime()))) {
                            SGPhoneService.runDailyTask(service);
                        }
                    } else {
                            SGPhoneService.runDailyTask(service);
                    }
                }
                break;
        }
    }
}
