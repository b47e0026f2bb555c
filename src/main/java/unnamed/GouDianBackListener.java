/*
 * On click, finishes GouDianActivicy outright. GouDianGoBackListener is the one that steps back
 * through web history instead.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

public class GouDianBackListener implements OnClickListener {

    final GouDianActivicy gouDianActivicy;

    public GouDianBackListener(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public void onClick(View v) {
        gouDianActivicy.finish();
    }
}
