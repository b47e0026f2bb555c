package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

/**
 * Receives the app's refresh broadcast and reloads the consumer info on the owning menu activity.
 */
public class RefreshReceiver extends BroadcastReceiver {
    final NewSkinMenuMainActivity activity;
    public RefreshReceiver(NewSkinMenuMainActivity nsm){
        this.activity = nsm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both the action and the "RefreshListene" TYPE extra must match exactly what
        // ConsAddNotifier sends.
        if (action.equals("com.xj.SGPhone.AYActivicy")) {
            String type = intent.getStringExtra("TYPE");
            if (type != null)
                if (type.equals("RefreshListene")) {
                    NewSkinMenuMainActivity.refreshConsInfo(activity);
                    // The spinner may be null, so only the consumer info reload always
                    // runs.
                    if (NewSkinMenuMainActivity.getSpinner(activity) != null) {
                        NewSkinMenuMainActivity.getSpinner(activity).refreshText();
                    }
                }
        }


    }


}
