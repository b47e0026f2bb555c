/*
 * Takes the trade number returned for an order query, resets the shared query counter and polls
 * that number with PayCarQueryCallback. A null or empty reply ends with a failure message, a toast
 * and a closed progress dialog.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class QueryOrderCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    public QueryOrderCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        if (result != null && !result.equals("")) {
            SetPayCarActivity.setTradeNo(activity, result);
            SetPayCarActivity.setQueryCount(activity, 0);
            WriteCardTask task = new WriteCardTask();
            task.sendUuid(result, new PayCarQueryCallback(activity));
        } else {
            SetPayCarActivity.showMessage(activity, "查询失败！");
            Toast.makeText(activity, "查询失败！", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.dismissProgress();
        }
    }
}
