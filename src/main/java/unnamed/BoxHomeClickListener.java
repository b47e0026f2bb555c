/*
 * Returns to the main screen's menu tab when clicked, through the static MainActivity.instance.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.BoxMainActivity;
import com.xj.SGPhone.AYActivicy.MainActivity;

public class BoxHomeClickListener
    implements android.view.View.OnClickListener
{
    final BoxMainActivity activity;

    public BoxHomeClickListener(BoxMainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // MainActivity.instance may be null when no main screen exists, and the click is then
        // ignored.
        if (MainActivity.instance != null)
            MainActivity.instance.showMenuTab();
    }
}
