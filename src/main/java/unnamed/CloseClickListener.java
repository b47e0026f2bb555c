/*
 * Closes the screen by finishing the builder's context, which must be an Activity or the cast
 * throws.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SubmitPageBuilder builder;

    CloseClickListener(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.builder.context).finish();
    }
}
