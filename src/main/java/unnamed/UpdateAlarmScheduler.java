/*
 * Schedules a wake-up broadcast with TYPE "Update" to the receiver class named in the intent,
 * repeating every 30 minutes. A static flag limits this to once per process. Any exception is
 * swallowed and leaves the flag unset.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class UpdateAlarmScheduler {
    /**
     * Static, so it resets only when the process restarts. Once it is true, later calls return at
     * once, even with a different firstOffset.
     */
    private static boolean alarmSet = false;

    // Cancels any earlier update alarm, then schedules one repeating every 30 minutes.
    public static void startUpdateAlarm(Context context, long firstOffset) {
        try {
            if (alarmSet) return;
            try {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent();
                intent.putExtra("TYPE", "Update");
                intent.setAction("com.xj.SGPhone.AYActivicy.MyAlarmReceiver");
                intent.setClassName(context, "com.xj.SGPhone.AYActivicy.MyAlarmReceiver");
                // Uses the same action, explicit class and request code 0 as the intent built
                // below, so the cancel matches an earlier alarm. Extras play no part in that
                // match.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(sender);
            } catch (Exception ignored) {}
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent();
            intent.putExtra("TYPE", "Update");
            intent.setAction("com.xj.SGPhone.AYActivicy.MyAlarmReceiver");
            intent.setClassName(context, "com.xj.SGPhone.AYActivicy.MyAlarmReceiver");
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // RTC_WAKEUP uses wall-clock time and wakes the device. For example, a firstOffset of
            // 60000 first fires one minute from now, then every 1800000 ms.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firstOffset, 1800000L, sender);
            // Set only after scheduling succeeds, so a failure before this line lets a later call
            // try again.
            alarmSet = true;
        } catch (Exception ignored) {}
    }
}
