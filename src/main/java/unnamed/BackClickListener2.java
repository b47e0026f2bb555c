package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Back button click listener - finishes the current activity.
 */
class BackClickListener2 implements View.OnClickListener {
    final PurchaseView purchaseView;

    BackClickListener2(PurchaseView view) {
        this.purchaseView = view;
    }

    @Override
    public void onClick(View v) {
        ((Activity) purchaseView.context).finish();
    }
}
