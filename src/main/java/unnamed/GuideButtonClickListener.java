/*
 * Calls the builder's DialogDismissListener, if one was given, when the go button on the last
 * guide page is clicked.
 */
package unnamed;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {

    final GuideViewBuilder owner;

    GuideButtonClickListener(GuideViewBuilder guideviewbuilder) {
        super();
        owner = guideviewbuilder;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
