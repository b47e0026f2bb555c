/*
 * Opens the payment-type screen straight away, with IS_PTYH set to true, for the consumer whose
 * ReadUserInfo ItemClickListener stored in this button's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ZFSelectTypeMainActivity;
import com.xj.SGPhone.AYModel.ReadUserInfo;

/**
 * Purchase button click listener.
 * Opens ZFSelectTypeMainActivity for the selected user with IS_PTYH=true.
 */
class StartPurchaseListener implements View.OnClickListener {
    final PurchaseView purchaseView;

    StartPurchaseListener(PurchaseView view) {
        this.purchaseView = view;
    }

    @Override
    public void onClick(View v) {
        // The tag stays null until a row is tapped; in that case a tip dialog is shown and nothing
        // is started, so the Activity cast below is reached only with a selected user.
        ReadUserInfo userInfo = (ReadUserInfo) v.getTag();
        if (userInfo == null) {
            DialogUtil.showSingleTipDialog(purchaseView.context, "请先选择用户在进行操作！", null);
            return;
        }

        Intent intent = new Intent(purchaseView.context, ZFSelectTypeMainActivity.class);
        intent.putExtra("ReadUserInfo", userInfo);
        intent.putExtra("IS_PTYH", true);
        ((Activity) purchaseView.context).startActivity(intent);
    }
}
