/*
 * Lets an edit field's keyboard Search action, or an Enter key event, run the same search as
 * tapping the search button, by performing a click on that button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class EditorActionListener implements TextView.OnEditorActionListener {
    final NetWorkMainActivity_New activity;

    public EditorActionListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for IME actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            NetWorkMainActivity_New.getSearchButton(activity).performClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        return false;
    }
}
