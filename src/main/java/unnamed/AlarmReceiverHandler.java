/*
 * Processes the push text that AlarmReceiverMessageCallback posts under arg1 99991. It parses the
 * text with PushMessageParser. When at least one item comes back, it stores today's yyyyMMdd under
 * "date" in the "aysgphone" preferences, cancels existing notifications and shows one notification
 * per item. Every failure is swallowed, so a bad message shows nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.MyAlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiverHandler extends Handler {

    final MyAlarmReceiver myAlarmReceiver;

    public AlarmReceiverHandler(MyAlarmReceiver myAlarmReceiver) {
        this.myAlarmReceiver = myAlarmReceiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other arg1 fall through and are ignored.
        switch (msg.arg1) {
            case 99991:
                String rs = "";
                try {
                    // A null obj throws here and leaves rs empty, which skips all further work.
                    rs = msg.obj.toString();
                } catch (Exception ex) {
                }
                if (rs != null && !rs.equals("")) {
                    try {
                        PushMessageParser rp = new PushMessageParser();
                        boolean parsed = rp.parse(rs);
                        if (parsed) {
                            // 取得数据项
                            ArrayList _noticeItems = rp.getItems();
                            // A failed parse or an empty item list leaves the stored date
                            // untouched, so the sync is not recorded as done for today.
                            if (_noticeItems != null && _noticeItems.size() > 0) {
                                // 保存同步成功日期
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "yyyyMMdd");
                                    Calendar c = Calendar.getInstance();
                                    SharedPreferences ssnPref = MyAlarmReceiver
                                            .getContext(myAlarmReceiver)
                                            .getSharedPreferences("aysgphone",
                                                    Context.MODE_PRIVATE);
                                    Editor ssnEditor = ssnPref.edit();
                                    ssnEditor.putString("date",
                                            sdf.format(c.getTime()));
                                    // If saving the date throws, the notifications below are still
                                    // cancelled and shown.
                                    ssnEditor.commit();
                                } catch (Exception ex) {
                                }
                                // 取消所有通知
                                MyAlarmReceiver.cancelAll(MyAlarmReceiver
                                        .getContext(myAlarmReceiver));
                                // 显示通知
                                for (int i = 0; i < _noticeItems.size(); i++) {
                                    // Each item must be a String. Any other element throws
                                    // ClassCastException, which the outer catch absorbs, and the
                                    // remaining items get no notification.
                                    String s = (String) _noticeItems.get(i);
                                    MyAlarmReceiver.showNotificationFor(myAlarmReceiver, s);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                break;
        }
    }
}
