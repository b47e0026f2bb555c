/*
 * First step of a recharge: stores the reply as the card number, zeroes the step counter and polls
 * that number with RechargeStatusCallback. A null or empty reply ends with a failure message, a
 * toast and a closed progress dialog.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class RechargeStartCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    private RechargeStartCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The second argument is never read; this constructor only delegates to the private one.
     */
    public RechargeStartCallback(SetPayCarActivity activity, RechargeStartCallback ignored)
    {
        this(activity);
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        SetPayCarActivity.setStep(activity, 0);
        SetPayCarActivity.setCardNo(activity, result);
        if (result != null && !result.equals("")) {
            WriteCardTask task = new WriteCardTask();
            task.sendUuid(result, new RechargeStatusCallback(activity));
        } else {
            SetPayCarActivity.showMessage(activity, "充值失败！");
            Toast.makeText(activity, "充值失败！", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.dismissProgress();
        }
    }
}
