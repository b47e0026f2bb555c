/*
 * Third step of a recharge: takes the recharge number from the confirm reply and polls it with
 * RechargeResultCallback, which checks the outcome and retries.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class RechargeConfirmCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    RechargeConfirmCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        // The counter is zeroed and the number stored before the empty check, so a failed reply
        // still replaces any earlier recharge number.
        SetPayCarActivity.setRechargeStep(activity, 0);
        SetPayCarActivity.setRechargeNo(activity, result);
        if (result != null && !result.equals("")) {
            WriteCardTask task = new WriteCardTask();
            task.sendUuid(SetPayCarActivity.getRechargeNo(activity), new RechargeResultCallback(activity));
        } else {
            SetPayCarActivity.showMessage(activity, "充值失败！");
            Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.dismissProgress();
        }
    }
}
