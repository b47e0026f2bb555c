/*
 * Main-activity broadcast handler that acts on the TYPE extra. "RefreshListene" reloads the list
 * and then moves it to the number held by ConsumerStore. "DeleteListene" hands the list a null
 * result. The list callback is fetched from the activity and null-checked before each call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;

/**
 * 用户列表刷新广播接收器。
 * Listens for "com.xj.SGPhone.AYActivicy" broadcasts to refresh or clear the user list.
 */
public class ConsListRefreshReceiver extends BroadcastReceiver {

    /**
     * Activity whose list callback is looked up again on every broadcast rather than cached, so a
     * callback replaced later is still the one reached.
     */
    final ConsMainActivity activity;

    public ConsListRefreshReceiver(ConsMainActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.xj.SGPhone.AYActivicy")) {
            String type = intent.getStringExtra("TYPE");
            // Reload runs before updateList, so the fresh list is then positioned on the stored
            // selected number; a missing TYPE or any other value does nothing.
            if (type != null && type.equals("RefreshListene")) {
                if (ConsMainActivity.getListCallback(activity) != null) {
                    ConsMainActivity.getListCallback(activity).reloadList();
                }
                if (ConsMainActivity.getListCallback(activity) != null) {
                    ConsMainActivity.getListCallback(activity).updateList(ConsumerStore.getSelectedNo());
                }
            } else {
                if (type != null && type.equals("DeleteListene")) {
                    if (ConsMainActivity.getListCallback(activity) != null) {
                        ConsMainActivity.getListCallback(activity).onResult(null);
                    }
                }
            }
        }
    }
}
