/*
 * Forwards each change notification from a Callback to the menu activity, which then refreshes its
 * consumer information display.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

public class ActionCallback implements Callback {


    final NewSkinMenuMainActivity activity;

    public ActionCallback(NewSkinMenuMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        NewSkinMenuMainActivity.refreshConsInfo(activity);

    }
}
