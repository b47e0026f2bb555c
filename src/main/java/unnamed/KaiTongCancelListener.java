/*
 * Finishes the registration activity from a button press, handing the caller an empty result
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;

/**
 * Sets result code 23 and closes the page.
 */
public class KaiTongCancelListener implements View.OnClickListener {

    final ConsLogoKaiTongActivity activity;

    public KaiTongCancelListener(ConsLogoKaiTongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn) {
        Intent returnIntent = new Intent();
        // The result is set before finish so the caller's onActivityResult receives 23; the
        // dismiss listener uses 24 for its own exit.
        activity.setResult(23, returnIntent);
        activity.finish();
    }
}
