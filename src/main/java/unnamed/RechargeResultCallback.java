/*
 * Last step of a recharge: checks the reply polled by RechargeConfirmCallback. A parsed reply ends
 * the flow, as success with five or more fields and as failure with fewer. An unparsed reply is
 * retried through the counter that RechargeConfirmCallback zeroes.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class RechargeResultCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    RechargeResultCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        CardResponse response = new CardResponse();
        if (response.parseStatus(result)) {
            // Fields are split on both '|' and '#', so "a|b#c" gives three.
            String[] values = response.returnValue.replace("|", "#").split("#");
            if (values.length>=5) {
                SetPayCarActivity.showMessage(activity, "充值成功！");
                Toast.makeText(activity, "充值成功！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            } else {
                SetPayCarActivity.showMessage(activity, "充值失败！");
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            // Each failure counts in rechargeStep; retries go on while it is at most 3, each one
            // 5 seconds later.
            SetPayCarActivity.setRechargeStep(activity, SetPayCarActivity.getRechargeStep(activity) + 1);
            // The counter starts at 0, so failures 1 to 3 each schedule a retry and the fourth
            // ends the recharge, for four queries at most.
            if (SetPayCarActivity.getRechargeStep(activity) <= 3) {
                WriteCardTask task = new WriteCardTask();
                task.sendUuidLater(SetPayCarActivity.getRechargeNo(activity), new RechargeResultCallback(activity), 5000);
            } else {
                SetPayCarActivity.showMessage(activity, "充值失败！");
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        }
    }
}
