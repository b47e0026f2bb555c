/*
 * Logs the user out on click. It clears the shared consumer store and empties its selection, then
 * marks the activity as logging out. If a session key is set, it sends a logout request with that
 * key, and it then calls MainActivity's logout.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.MainActivity;
import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;
import com.xj.SGPhone.AYModel.AyUser;

public class LogoutClickListener implements View.OnClickListener {
    final NewSkinMenuMainActivity activity;

    public LogoutClickListener(NewSkinMenuMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ConsumerStore.load(null);
        ConsumerStore.setSelectedNo("");
        NewSkinMenuMainActivity.setLoggingOut(activity, true);
        if (AyUser.getSESSION_KEY() != null && !AyUser.getSESSION_KEY().equals("")) {
            //调用退出
            ConsAccountTask accountTask = new ConsAccountTask();
            accountTask.logout(AyUser.getSESSION_KEY());
        }
        MainActivity.logout();
    }

}
