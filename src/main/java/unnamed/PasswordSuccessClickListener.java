/*
 * Button handler for the password-change success dialog. It reaches the activity through the
 * callback's package-private field and finishes it.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PasswordSuccessClickListener implements OnClickListener {

    final ConsUpdatePasswordCallback consUpdatePasswordCallback;

    PasswordSuccessClickListener(ConsUpdatePasswordCallback consUpdatePasswordCallback) {
        this.consUpdatePasswordCallback = consUpdatePasswordCallback;
    }

    @Override
    public void onClick(View v) {
        consUpdatePasswordCallback.consUpdatePasswordActivity.finish();
    }
}
