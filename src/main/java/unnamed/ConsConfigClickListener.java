/*
 * Shared click handler for the subscription settings screen, dispatched on the clicked view's id.
 * Each of the four row ids flips one toggle and stores the matching AyUser flag, "1" when switched
 * on and "0" when off. The add button opens ConsConfigDyActivity for a result, and the home button
 * closes the screen. The OK button shows a progress dialog and sends the subscription data through
 * a new task from ConsConfigActivity. Ids not listed reach default and are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;
import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.AyUser;

public class ConsConfigClickListener implements View.OnClickListener
{
    final ConsConfigActivity activity;

    public ConsConfigClickListener(ConsConfigActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // The toggle's state before this click, which the click always inverts.
        boolean booleanStu;
        switch (v.getId())
        {
            default:
                break;

            case R.id.relativelayout_consconfig_t1_bottom:
                booleanStu = ConsConfigActivity.getJtbhToggle(activity).isChecked();
                // Example: a checked toggle stores "0" and becomes unchecked, while an unchecked
                // one becomes checked and stores "1".
                if (booleanStu)
                {
                    AyUser.setIS_JTBH("0");
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getJtbhToggle(activity), false);
                } else
                {
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getJtbhToggle(activity), true);
                    AyUser.setIS_JTBH("1");
                }
                break;

            case R.id.relativelayout_consconfig_t1:
                booleanStu = ConsConfigActivity.getYetsToggle(activity).isChecked();
                if (booleanStu)
                {
                    AyUser.setIS_YETS("0");
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getYetsToggle(activity), false);
                } else
                {
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getYetsToggle(activity), true);
                    AyUser.setIS_YETS("1");
                }
                break;

            case R.id.relativelayout_consconfig_t2_bottom:
                booleanStu = ConsConfigActivity.getDxdyToggle(activity).isChecked();
                if (booleanStu)
                {
                    AyUser.setIS_DXDY("0");
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getDxdyToggle(activity), false);
                } else
                {
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getDxdyToggle(activity), true);
                    AyUser.setIS_DXDY("1");
                }
                break;

            case R.id.relativelayout_consconfig_t2:
                booleanStu = ConsConfigActivity.getXxtsToggle(activity).isChecked();
                if (booleanStu)
                {
                    AyUser.setIS_XXTS("0");
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getXxtsToggle(activity), false);
                } else
                {
                    ConsConfigActivity.setToggleChecked(activity, ConsConfigActivity.getXxtsToggle(activity), true);
                    AyUser.setIS_XXTS("1");
                }
                break;

            case R.id.btn_config_add:
            {
                Intent dyIntent = new Intent(activity, ConsConfigDyActivity.class);
                // Request code 1012 lets the activity tell this result apart from others it
                // receives.
                activity.startActivityForResult(dyIntent, 1012);
                break;
            }

            case R.id.btn_go_home:
                activity.finish();
                break;

            case R.id.btn_config_ok:
                // The progress dialog goes up before the request starts.
                // ProgressDialogHolder.dismissProgress, which ConsConfigSaveCallback calls when a
                // subscribe result arrives, closes it.
                ProgressDialogHolder.showProgress(activity);
                // Each press builds a fresh task with newSubscribeTask before sending.
                ConsConfigActivity.newSubscribeTask(activity).putSubscribeData();
                break;
        }
    }
}
