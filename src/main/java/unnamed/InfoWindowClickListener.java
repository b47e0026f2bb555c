/*
 * Holds the activity, but its click handler has an empty body, so a click on the view it is set on
 * triggers no action.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class InfoWindowClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public InfoWindowClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
