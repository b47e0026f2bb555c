/*
 * On click, steps back through the static BoxMainActivityGroup.instance rather than finishing
 * EleComSenseActivity. That instance must be set, or the click throws.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.BoxMainActivityGroup;
import com.xj.SGPhone.AYActivicy.EleComSenseActivity;

public class EleComSenseBackListener implements OnClickListener {

    final EleComSenseActivity eleComSenseActivity;

    public EleComSenseBackListener(EleComSenseActivity eleComSenseActivity) {
        this.eleComSenseActivity = eleComSenseActivity;
    }

    @Override
    public void onClick(View v) {
        BoxMainActivityGroup.instance.goBack();
    }
}
