/*
 * Forwards every click to BoxMainActivityGroup.instance.goBack, so the shared group handles back
 * navigation, not the activity passed in.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.BoxMainActivity;
import com.xj.SGPhone.AYActivicy.BoxMainActivityGroup;

public class BoxBackClickListener implements View.OnClickListener
{
    final BoxMainActivity activity;

    public BoxBackClickListener(BoxMainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        BoxMainActivityGroup.instance.goBack();
    }
}
