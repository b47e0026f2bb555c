/*
 * Handles the raw consumer-list response. It closes the progress dialog, parses the list and saves
 * it through ConsLogoModel. It records the outcome in the private "aysgphoneupdatecons"
 * preferences under "consupdate": "0" after a successful save, and "1" when parsing returns null
 * or the save fails. After a successful save the selected consumer's data is reloaded; after a
 * failed save a tip dialog is shown. Every branch ends by clearing the activity's
 * consumer-updating flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;

public class ConsLogoSaveCallback implements ConsDataListener {

   final NewSkinMenuMainActivity activity;
    public ConsLogoSaveCallback(NewSkinMenuMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConsDataLoaded(String data) {
        // Dismissed before parsing, so the dialog closes whatever the parse and save results turn
        // out to be.
        ProgressDialogHolder.dismissProgress();
        LoginParser login = new LoginParser();
        ArrayList mUsers = login.parseConsList(data);
        // A null list means nothing could be parsed; that branch skips saving and only writes "1"
        // to consupdate.
        if (mUsers != null) {
            ConsLogoModel model = new ConsLogoModel(activity);
            boolean issave = model.saveUSER_CONS_RELAData(mUsers);
            if (issave) {
                try {
                    SharedPreferences sharedPreferencesupdatecons = activity.getSharedPreferences(
                            "aysgphoneupdatecons", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorupdatecons = sharedPreferencesupdatecons
                            .edit();
                    editorupdatecons.putString("consupdate", "0");
                    editorupdatecons.commit();
                } catch (Exception e) {
                }
                try {
                    // Reload errors are caught here so execution still reaches the updating-flag
                    // reset at the end.
                    NewSkinMenuMainActivity.loadConsData(activity, ConsumerStore
                            .getSelectedNo());
                } catch (Exception e) {
                }

            } else {
                DialogUtil.showSingleTipDialog(
                        activity, "系统错误！", null);
                try {

                    SharedPreferences sharedPreferencesupdatecons = activity.getSharedPreferences(
                            "aysgphoneupdatecons", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorupdatecons = sharedPreferencesupdatecons
                            .edit();
                    editorupdatecons.putString("consupdate", "1");
                    editorupdatecons.commit();
                } catch (Exception e) {
                }
            }

        } else {
            try {

                SharedPreferences sharedPreferencesupdatecons = activity.getSharedPreferences(
                        "aysgphoneupdatecons", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorupdatecons = sharedPreferencesupdatecons
                        .edit();
                editorupdatecons.putString("consupdate", "1");
                editorupdatecons.commit();
            } catch (Exception e) {
            }
        }

        // Cleared on the success, failed-save and null-list branches alike. The preference writes
        // and the reload catch their own exceptions, so they cannot skip this step.
        NewSkinMenuMainActivity.setConsUpdating(activity, false);
    }
}
