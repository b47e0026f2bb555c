/*
 * Takes the order number returned for a card record query and starts polling it with
 * CardQueryResultCallback. A null or empty reply ends the query with a failure message, a toast
 * and a closed progress dialog.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class QueryCardCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    public QueryCardCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        if (result != null && !result.equals("")) {
            SetPayCarActivity.setOrderNo(activity, result);
            // Zero gives CardQueryResultCallback its full three delayed retries.
            SetPayCarActivity.setPollCount(activity, 0);
            /** 清空读取到的卡信息 **/
            SetPayCarActivity.setRecordFields(activity, null);
            WriteCardTask task = new WriteCardTask();
            task.sendUuid(result, new CardQueryResultCallback(activity));
        } else {
            SetPayCarActivity.showMessage(activity, "查询失败！");
            Toast.makeText(activity, "查询失败！", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.dismissProgress();
        }
    }
}
