/*
 * Receives the consumer list reloaded for ConsMainActivity, parses it with LoginParser and saves
 * it through ConsLogoModel. The outcome goes to "consupdate" in the "aysgphoneupdatecons"
 * preferences: an empty string after a successful save, "1" when parsing gives null or saving
 * fails. The progress dialog is dismissed first and the loading flag reset last.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;

public class ConsRelaCallback implements ConsDataListener {

    final ConsMainActivity consMainActivity;

    public ConsRelaCallback(ConsMainActivity consMainActivity) {
        this.consMainActivity = consMainActivity;
    }

    @Override
    public void onConsDataLoaded(String consData) {
        // Dismissed before parsing, so the dialog closes whatever the result turns out to be.
        ProgressDialogHolder.dismissProgress();
        ArrayList newCons = new LoginParser().parseConsList(consData);
        // A null list skips saving entirely and only records "1".
        if (newCons != null) {
            // 新数据
            boolean rs = (new ConsLogoModel(consMainActivity)).saveUSER_CONS_RELAData(newCons);
            if (rs) {
                // 数据更新成功
                try {
                    SharedPreferences ssnPref = consMainActivity.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE);
                    Editor ssnEditor = ssnPref.edit();
                    ssnEditor.putString("consupdate", "");
                    ssnEditor.commit();
                } catch (Exception e) {
                }
                try {
                    // Re-applies the selection held in ConsumerStore to the activity's store now
                    // that the relation data has been replaced; a failure here is ignored.
                    ConsMainActivity.getConsStore(consMainActivity).setSelectedNo(ConsumerStore.getSelectedNo());
                } catch (Exception e) {
                }
            } else {
                DialogUtil.showSingleTipDialog(consMainActivity,
                        "系统错误！", null);
                try {
                    SharedPreferences ssnPref = consMainActivity.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE);
                    Editor ssnEditor = ssnPref.edit();
                    ssnEditor.putString("consupdate", "1");
                    ssnEditor.commit();
                } catch (Exception e) {
                }
            }
        } else {
            try {
                SharedPreferences ssnPref = consMainActivity.getSharedPreferences("aysgphoneupdatecons",
                        Context.MODE_PRIVATE);
                Editor ssnEditor = ssnPref.edit();
                ssnEditor.putString("consupdate", "1");
                ssnEditor.commit();
            } catch (Exception e) {
            }
        }
        // Reached on every branch that completes normally, so the activity can start another load.
        ConsMainActivity.setLoading(consMainActivity, false);

    }
}
