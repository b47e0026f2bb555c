/*
 * Runs when the update dialog is dismissed. It records the current version name under "check" in
 * the "ayphone" preferences, clears and then redoes the login redirect through SessionManager, and
 * dismisses the dialog. With a null dialog nothing happens.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.xj.SGPhone.AYActivicy.MainActivity;

public class MainActivityUpdateDialogCallback implements DialogDismissListener {

    final MainActivity mainActivity;
    private Dialog dialog;

    public MainActivityUpdateDialogCallback(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog != null) {
            SharedPreferences currentPref = mainActivity.getSharedPreferences(
                    "ayphone", Context.MODE_PRIVATE);
            Editor currentEditor = currentPref.edit();
            currentEditor.putString("check", MainActivity.getVersionName(mainActivity));
            currentEditor.commit();

            SessionManager.clearRedirect();
            SessionManager.redirectToLogin();
            dialog.dismiss();
        }
    }
}
