/*
 * Closes the screen on a back press by finishing the Activity behind the purchase view's context;
 * the cast fails if that context is not an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Back button click listener - finishes the current activity.
 */
class PurchaseBackClickListener implements View.OnClickListener {
    final PurchaseView purchaseView;

    PurchaseBackClickListener(PurchaseView view) {
        this.purchaseView = view;
    }

    @Override
    public void onClick(View v) {
        ((Activity) purchaseView.context).finish();
    }
}
