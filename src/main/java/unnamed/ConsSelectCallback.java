/*
 * Reacts to a change of selected consumer number by setting the activity's loading flag and
 * routing the number through one of several paths. A null or empty consumer-electric query, or an
 * unreachable server, returns the number to the list callback at once. Otherwise the first row's
 * address code and the model's update check decide between returning the number, fetching recent
 * records or fetching meter data.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;
import com.xj.SGPhone.AYModel.ConsElectric;

import java.util.List;

/**
 * 用户选择变更回调。
 * Callback invoked after consumer selection changes. Offline it reports the
 * number straight back; otherwise it checks the consumer's CONS_ELEC_ADDR
 * ("C", "E" or other) and whether an update is due before opening a page.
 */
public class ConsSelectCallback implements StringHandler {

    /**
     * Main activity that supplies the consumer model, the list callback and the fetch methods
     * every branch uses.
     */
    final ConsMainActivity activity;

    public ConsSelectCallback(ConsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String changedNo) {
        // The loading flag is set before any branch, and none of the paths in this method clears
        // it.
        ConsMainActivity.setLoading(activity, true);
        if (!NetworkChecker.serverReachable) {
            ConsMainActivity.getListCallback(activity).onResult(changedNo);
            return;
        }

        List<ConsElectric> oConsElectricList = ConsMainActivity.getConsModel(activity).selectConsLeftJoinRelaElectric(changedNo);
        try {
            if (oConsElectricList == null || oConsElectricList.size() == 0) {
                ConsMainActivity.getListCallback(activity).onResult(changedNo);
                return;
            }

            // Only the first row is inspected when the join returns several.
            ConsElectric oConsElectric = oConsElectricList.get(0);

            // Any address code other than "C" or "E", including null, lands here; recent records
            // are fetched only when getISConsNoUpdate reports an update is due for the row's
            // CONS_NO.
            if (!"C".equals(oConsElectric.getCONS_ELEC_ADDR())
                    && !"E".equals(oConsElectric.getCONS_ELEC_ADDR())) {
                if (!ConsMainActivity.getConsModel(activity).getISConsNoUpdate(oConsElectric.getCONS_NO())) {
                    ConsMainActivity.getListCallback(activity).onResult(changedNo);
                } else {
                    // The progress dialog is shown on the parent activity before the fetch and is
                    // left open by this method.
                    ProgressDialogHolder.showProgress(activity.getParent());
                    ConsMainActivity.fetchRecentRecords(activity, changedNo);
                }
            } else {
                // For "E" the number is reported first, then any open progress dialog is closed
                // and a tip explains that this smart-meter user has no collection installed; no
                // fetch follows.
                if ("E".equals(oConsElectric.getCONS_ELEC_ADDR())) {
                    if (ConsMainActivity.getListCallback(activity) != null) {
                        ConsMainActivity.getListCallback(activity).onResult(changedNo);
                    }
                    ProgressDialogHolder.dismissProgress();
                    DialogUtil.showTipDialog(activity.getParent(),
                            "该智能电表用户目前尚未安装采集，无法查询相关的电量电费信息，详情请咨询95598！", null);
                    return;
                }
                // For "C" meter data is fetched only when an update is due, otherwise the number
                // is reported unchanged; this branch opens no progress dialog.
                if ("C".equals(oConsElectric.getCONS_ELEC_ADDR())) {
                    if (ConsMainActivity.getConsModel(activity).getISConsNoUpdate(oConsElectric.getCONS_NO())) {
                        ConsMainActivity.fetchMeterData186(activity, changedNo);
                    } else {
                        ConsMainActivity.getListCallback(activity).onResult(changedNo);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while inspecting the row sends null to the list instead of the number.
            ConsMainActivity.getListCallback(activity).onResult(null);
        }
    }
}
