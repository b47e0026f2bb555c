/*
 * Asks for confirmation before buying and writing the card. After checking that a row was chosen,
 * it shows a dialog naming the consumer's CONS_NO and CONS_NAME together with the writecardnotice
 * string, and a ConfirmPurchaseListener holding the same ReadUserInfo handles the confirm press.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ReadUserInfo;

class WriteCardClickListener implements View.OnClickListener {
    final PurchaseView purchaseView;

    WriteCardClickListener(PurchaseView view) {
        this.purchaseView = view;
    }

    @Override
    public void onClick(View v) {
        ReadUserInfo userInfo = (ReadUserInfo) v.getTag();
        if (userInfo == null) {
            DialogUtil.showSingleTipDialog(purchaseView.context, "请先选择用户在进行操作！", null);
            return;
        }

        DialogUtil.showConfirmDialog(purchaseView.context,
                "正在为【" + userInfo.CONS_NO + "】  " + userInfo.CONS_NAME + " 充值！\r\n"
                        + purchaseView.context.getString(R.string.writecardnotice),
                new ConfirmPurchaseListener(this, userInfo), null);
    }
}
