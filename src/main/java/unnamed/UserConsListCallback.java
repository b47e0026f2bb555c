/*
 * Handles the consumer-list reply on the add-number page. It dismisses progress, parses the list
 * and saves the relations through the page's model. It stores the outcome in the "consupdate"
 * preference: "0" after a successful save, "1" after a failed save or parse. When a list was
 * parsed it rebuilds the adapter from the model's stored relations and attaches it to the list
 * view. The page dialog, when present, is dismissed at the end.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 用户列表响应回调。
 * Parses the response, persists user-consumer relations, and refreshes the UI list.
 */
public class UserConsListCallback implements ConsDataListener {

    final ConsLogoAddConsNOActivity activity;
    private boolean enabled;

    public UserConsListCallback(ConsLogoAddConsNOActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = false;
        this.enabled = enabled;
    }

    @Override
    public void onConsDataLoaded(String reply) {
        ProgressDialogHolder.dismissProgress();
        LoginParser parser = new LoginParser();
        // A null result means the reply could not be parsed; an empty list still goes through
        // saving and redisplay.
        ArrayList userConsRelaArray = parser.parseConsList(reply);

        if (userConsRelaArray != null) {
            boolean saveResult = ConsLogoAddConsNOActivity.getModel(activity)
                    .saveUSER_CONS_RELAData(userConsRelaArray);
            if (saveResult) {
                try {
                    // commit() writes the preference synchronously before the list is rebuilt.
                    activity.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE).edit()
                            .putString("consupdate", "0").commit();
                } catch (Exception e) {
                }

                if (ConsLogoAddConsNOActivity.getConsNoText(activity) != null) {
                    ConsLogoAddConsNOActivity.getConsNoText(activity).equals("");
                }
            } else {
                DialogUtil.showSingleTipDialog(activity, "系统错误！", null);
                try {
                    activity.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE).edit()
                            .putString("consupdate", "1").commit();
                } catch (Exception e) {
                }
            }

            try {
                ConsLogoAddConsNOActivity.getDialog(activity).dismiss();
            } catch (Exception ex) {
            }

            // The adapter is built from the model's stored relations, not the parsed array, so it
            // shows whatever getUserConsRela returns even after a failed save; requireNonNull
            // throws if the page has no data source.
            ConsLogoAddConsNOActivity.setConsAdapter(activity, new ConsListAdapter(
                    Objects.requireNonNull(ConsLogoAddConsNOActivity.getConsDataSource(activity)),
                    ConsLogoAddConsNOActivity.getModel(activity).getUserConsRela()));
            ConsLogoAddConsNOActivity.getConsList(activity)
                    .setAdapter(ConsLogoAddConsNOActivity.getConsAdapter(activity));
            // Notifying the newly attached adapter makes the list view redraw with the fresh rows.
            ConsLogoAddConsNOActivity.getConsAdapter(activity).notifyDataSetChanged();
        } else {
            // On parse failure the existing adapter is left untouched and the update flag becomes
            // "1".
            DialogUtil.showSingleTipDialog(activity, "获取用户列表失败！", null);
            try {
                activity.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE).edit()
                        .putString("consupdate", "1").commit();
            } catch (Exception ex2) {
                Log.e("eeeeee", ex2.getMessage());
            }
        }

        // This null-checked dismiss also covers the parse-failure path, which skips the earlier
        // one.
        if (ConsLogoAddConsNOActivity.getDialog(activity) != null) {
            try {
                ConsLogoAddConsNOActivity.getDialog(activity).dismiss();
            } catch (Exception ex3) {
            }
        }
    }
}
