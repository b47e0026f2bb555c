package unnamed;

import com.xj.SGPhone.AYModel.ConsElectricModel;

/**
 * The CONS tab's list hooks: a consumer's data is ready (or there is none), the bound list
 * changed, the selection is to be shown again.
 */
public class ConsListCallback {
    final MainConsPage page;
    final ConsElectricModel model;

    public ConsListCallback(MainConsPage page, ConsElectricModel model) {
        this.page = page;
        this.model = model;
    }

    /** Redraws both pages for the consumer from the local tables. */
    public void onResult(String consNo) {
        page.loadConsData(consNo);
        ProgressDialogHolder.dismissProgress();
    }

    public void reloadList() {
        ConsumerStore.load(model.getConsNoNameObject());
    }

    public void updateList(String consNo) {
        page.updateUserInfo();
        page.refresh();
    }
}
