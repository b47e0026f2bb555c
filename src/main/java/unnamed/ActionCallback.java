package unnamed;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

/**
 * Callback that refreshes the activity's consumer info.
 */
public class ActionCallback implements Callback {


    final NewSkinMenuMainActivity activity;

    private ActionCallback(NewSkinMenuMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The second parameter is ignored and only selects this public constructor.
     */
    public ActionCallback(NewSkinMenuMainActivity activity, ActionCallback actionCallback) {
        this(activity);
    }

    @Override
    public void onChanged() {
        NewSkinMenuMainActivity.refreshConsInfo(activity);

    }
}
