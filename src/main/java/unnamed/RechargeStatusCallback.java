/*
 * Second step of a recharge: checks the reply polled for the card number. A parsed reply with ten
 * or more fields moves on by sending the card reader's order number to RechargeConfirmCallback,
 * and a shorter one fails the recharge. An unparsed reply is retried through the step counter that
 * RechargeStartCallback zeroes.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class RechargeStatusCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    RechargeStatusCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        CardResponse response = new CardResponse();
        if (response.parseStatus(result)) {
            String[] values = response.returnValue.replace("|", "#").split("#");
            if (values.length>=10) {
                // 99 puts the counter past the retry limit of 3.
                SetPayCarActivity.setStep(activity, 99);
                SetPayCarActivity.appendLog(activity, SetPayCarActivity.getCardReader(activity).getOrderNo(), true);
                WriteCardTask task = new WriteCardTask();
                // This uses sendValue with the reader's order number, not sendUuid with the reply.
                task.sendValue(SetPayCarActivity.getCardReader(activity).getOrderNo(), new RechargeConfirmCallback(activity));
            } else {
                SetPayCarActivity.showMessage(activity, "充值失败！");
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            // The step counts the failed polls; resending is allowed while it is at most 3.
            SetPayCarActivity.setStep(activity, SetPayCarActivity.getStep(activity) + 1);
            // Starting from 0, failures 1 to 3 retry and the fourth stops, so there are at most
            // four status queries.
            if (SetPayCarActivity.getStep(activity) <= 3) {
                // Polls again 5 seconds later, without holding the UI thread.
                WriteCardTask task = new WriteCardTask();
                task.sendUuidLater(SetPayCarActivity.getCardNo(activity), new RechargeStatusCallback(activity), 5000);
            } else {
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        }
    }
}
