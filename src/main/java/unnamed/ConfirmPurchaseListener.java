/*
 * Handles the confirm press of the write-card dialog by opening the payment-type screen for the
 * user captured when the dialog was built, with IS_PTYH set to false.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ZFSelectTypeMainActivity;
import com.xj.SGPhone.AYModel.ReadUserInfo;

/**
 * Confirm button click listener from the write-card dialog.
 * Opens ZFSelectTypeMainActivity with IS_PTYH=false.
 */
class ConfirmPurchaseListener implements View.OnClickListener {
    final WriteCardClickListener purchaseView;
    private final ReadUserInfo userInfo;

    ConfirmPurchaseListener(WriteCardClickListener view, ReadUserInfo info) {
        this.purchaseView = view;
        this.userInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The context is reached through the owning write-card listener's view, and it must be an
        // Activity for the cast that starts the screen.
        Intent intent = new Intent(purchaseView.purchaseView.context, ZFSelectTypeMainActivity.class);
        intent.putExtra("ReadUserInfo", userInfo);
        intent.putExtra("IS_PTYH", false);
        ((Activity) purchaseView.purchaseView.context).startActivity(intent);
    }
}
