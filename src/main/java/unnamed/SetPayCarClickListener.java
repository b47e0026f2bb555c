/*
 * Routes the clicks of SetPayCarActivity by view id. The return button closes the screen, and the
 * config button checks the card reader status before clearing counts. The read buttons reset
 * state, show a progress dialog and start a read. The hint text toggles logging on a double tap.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class SetPayCarClickListener implements View.OnClickListener
{
    final SetPayCarActivity activity;

    public SetPayCarClickListener(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_cons_return:
                activity.finish();
                break;
            case R.id.btn_readdata_new_config:
                // Only status 1 clears the counts. Statuses 0 and 2 show the message at that index
                // of the status messages, so status 2 shows element 2, and any other value shows
                // its number as unknown.
                int state = SetPayCarActivity.getCardReader(activity).getStatus();
                if (state != 1)
                {
                    if (state < 0 || state > 2)
                        new AlertDialog.Builder(activity).setTitle("提示").setMessage("未知状态:"+state).show();
                    else
                        new AlertDialog.Builder(activity).setTitle("提示").setMessage(SetPayCarActivity.getStatusMessages(activity)[state]).show();
                }
                else
                {
                    // Replacing the array zeroes every count, with one count per byte width,
                    // before the redraw.
                    SetPayCarActivity.setCounts(activity, new int[SetPayCarActivity.getByteWidths(activity).length]);
                    SetPayCarActivity.updateDisplay(activity);
                }
                break;
            case R.id.btn_readdata_new:
                // Each read resets the shared state first, then shows the progress dialog with
                // 360, 120 or 240 as its argument, and only then starts the read.
                SetPayCarActivity.resetState(activity);
                ProgressDialogHolder.showReadCardProgress(activity, 360);
                SetPayCarActivity.startReadNew(activity);
                break;
            case R.id.btn_readsetdata:
                SetPayCarActivity.resetState(activity);
                ProgressDialogHolder.showReadCardProgress(activity, 120);
                SetPayCarActivity.startReadSet(activity);
                break;
            case R.id.btn_bxy:
                SetPayCarActivity.resetState(activity);
                ProgressDialogHolder.showReadCardProgress(activity, 240);
                SetPayCarActivity.startBxy(activity);
                break;
            case R.id.btn_zk:
                // The transfer button starts without a progress dialog here.
                SetPayCarActivity.resetState(activity);
                SetPayCarActivity.startZk(activity);
                break;
            case R.id.txt_cons_bxk_ts:
                // Two taps on this text less than 3000 ms apart toggle logging. Taps at 1000 and
                // 2500 ms are 1500 apart and toggle it, while taps at 1000 and 5000 ms just
                // restart the window from 5000.
                if (SetPayCarActivity.getLastTapTime(activity) == 0L)
                {
                    SetPayCarActivity.setLastTapTime(activity, System.currentTimeMillis());
                    return;
                }
                else
                {
                    long timeInterval = System.currentTimeMillis() - SetPayCarActivity.getLastTapTime(activity);
                    if (timeInterval < 3000)
                    {
                        // Zeroing the time makes the next tap start a new pair.
                        SetPayCarActivity.setLastTapTime(activity, 0L);
                        if (SetPayCarActivity.isLogEnabled(activity))
                        {
                            SetPayCarActivity.setLogEnabled(activity, false);
                            Toast.makeText(activity, "日志已关闭！", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            SetPayCarActivity.setLogEnabled(activity, true);
                            Toast.makeText(activity, "日志已开启！", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    SetPayCarActivity.setLastTapTime(activity, System.currentTimeMillis());
                }
            default:
                break;
        }
    }
}
