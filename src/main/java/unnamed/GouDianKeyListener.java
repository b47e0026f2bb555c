/*
 * Key listener for the GouDian progress dialog. Back dismisses the dialog and clears the
 * activity's reference to it, so later null checks treat it as gone.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;

public class GouDianKeyListener implements OnKeyListener {

    final GouDianActivicy gouDianActivicy;

    public GouDianKeyListener(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (GouDianActivicy.getProgressDialog(gouDianActivicy) != null) {
                    GouDianActivicy.getProgressDialog(gouDianActivicy).dismiss();
                    GouDianActivicy.setProgressDialog(gouDianActivicy, null);
                }
                break;
            default:
                break;
        }
        // Returning true consumes every key, not only Back, so the dialog's default key handling
        // never runs while this listener is set.
        return true;
    }
}
