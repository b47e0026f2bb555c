package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

/**
 * Final recharge step: a parsed reply with 5 or more fields means success.
 */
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
            String[] values = response.returnValue.replace("|", "#").split("#");
            if (values.length>=5) {
                SetPayCarActivity.showError(activity, "充值成功！");
                Toast.makeText(activity, "充值成功！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            } else {
                SetPayCarActivity.showError(activity, "充值失败！");
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            // Failure sets rechargeStep from rechargeRetry plus one; retries go on while
            // rechargeRetry is at most 3, with a 5 second pause each.
            SetPayCarActivity.setRechargeStep(activity, SetPayCarActivity.getRechargeRetry(activity) + 1);
            if (SetPayCarActivity.getRechargeRetry(activity) <= 3) {
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception ex)
                {}
                WriteCardTask task = new WriteCardTask();
                task.sendUuid(SetPayCarActivity.getRechargeUrl(activity), new RechargeResultCallback(activity));
            } else {
                SetPayCarActivity.showError(activity, "充值失败！");
                Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        }
    }
}
