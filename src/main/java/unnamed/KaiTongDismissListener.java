/*
 * Ends the registration page on a button press and hands the caller an empty result intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;

/**
 * Sets result code 24 and closes the page.
 */
public class KaiTongDismissListener implements View.OnClickListener {

    final ConsLogoKaiTongActivity activity;

    public KaiTongDismissListener(ConsLogoKaiTongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn) {
        Intent returnIntent = new Intent();
        // The result is set before finish so the caller sees 24, distinct from the 23 the cancel
        // listener returns.
        activity.setResult(24, returnIntent);
        activity.finish();
    }
}
