package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class EditorActionListener implements TextView.OnEditorActionListener {
    final NetWorkMainActivity_New activity;

    public EditorActionListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER. keyEvent is null for
        // IME actions, hence the check.
        if (actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            NetWorkMainActivity_New.getSearchButton(activity).performClick();
        }
        // Does not consume the event, so the default editor handling still runs.
        return false;
    }
}
