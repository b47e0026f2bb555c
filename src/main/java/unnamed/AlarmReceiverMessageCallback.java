/*
 * Wraps an alert result in a Message with arg1 99991 and the text in obj. It posts that Message to
 * MyAlarmReceiver's handler, matching the case AlarmReceiverHandler switches on.
 */
package unnamed;

import android.os.Message;

import com.xj.SGPhone.AYActivicy.MyAlarmReceiver;

public class AlarmReceiverMessageCallback implements AlertCallback {

    final MyAlarmReceiver myAlarmReceiver;

    public AlarmReceiverMessageCallback(MyAlarmReceiver myAlarmReceiver) {
        this.myAlarmReceiver = myAlarmReceiver;
    }

    @Override
    public void onAlertResult(String noticeData) {
        Message msg = new Message();
        msg.arg1 = 99991;
        msg.obj = noticeData;
        MyAlarmReceiver.getHandler(myAlarmReceiver).sendMessage(msg);
    }
}
