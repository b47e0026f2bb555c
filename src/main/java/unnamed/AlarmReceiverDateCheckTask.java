/*
 * Starts a data sync through MyAlarmReceiver.runSyncData from the date string given at
 * construction, which is read as the last sync day in yyyyMMdd form. An empty or null date always
 * syncs, while any other value syncs only when it differs from today's formatted date.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.MyAlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiverDateCheckTask implements Runnable {

    final MyAlarmReceiver myAlarmReceiver;
    private final String date;

    public AlarmReceiverDateCheckTask(MyAlarmReceiver myAlarmReceiver, String date) {
        this.myAlarmReceiver = myAlarmReceiver;
        this.date = date;
    }

    @Override
    public void run() {
        // 检查手机时间是否在10点到22点之间并且更新时间不为今天时立即运行
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23, so 22:59 still passes and 23:00 does not.
        if (hour >= 10 && hour <= 22) {
            if (date != null && !date.equals("")) {
                if (!date.equals(sdf.format(c.getTime()))) {
                    // 执行数据同步
                    MyAlarmReceiver.runSyncData(myAlarmReceiver);
                }
            } else {
                // 执行数据同步
                MyAlarmReceiver.runSyncData(myAlarmReceiver);
            }
        }
    }
}
