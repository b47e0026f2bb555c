/*
 * Opens the card-reading screen once a consumer row has been chosen; the selected ReadUserInfo
 * serves only as a gate and is not put into the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ReadCardMainActivity;
import com.xj.SGPhone.AYModel.ReadUserInfo;

class ReadCardClickListener implements View.OnClickListener {
    final PurchaseView purchaseView;

    ReadCardClickListener(PurchaseView view) {
        this.purchaseView = view;
    }

    @Override
    public void onClick(View v) {
        // The tag stays null until a row is tapped, and then only a tip dialog is shown.
        ReadUserInfo userInfo = (ReadUserInfo) v.getTag();
        if (userInfo == null) {
            DialogUtil.showSingleTipDialog(purchaseView.context, "请先选择用户在进行操作！", null);
            return;
        }

        // The controller is released and cleared before leaving, so a later PurchaseView.release()
        // finds null and does nothing.
        if (purchaseView.controller != null) {
            purchaseView.controller.release();
            purchaseView.controller = null;
        }

        Intent intent = new Intent(purchaseView.context, ReadCardMainActivity.class);
        ((Activity) purchaseView.context).startActivity(intent);
    }
}
