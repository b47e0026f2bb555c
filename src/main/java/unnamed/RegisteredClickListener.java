/*
 * Maps the registered page's three buttons to finishing the activity. Only OK sets a result first,
 * so return and no leave the caller with any earlier result, which is canceled if none was set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoRegisteredActivity;
import com.xj.SGPhone.AYActivicy.R;

/**
 * Handles click events on the registered page; OK sets result code 22.
 */
public class RegisteredClickListener implements View.OnClickListener {

    final ConsLogoRegisteredActivity activity;

    public RegisteredClickListener(ConsLogoRegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.btn_cons_return:
                activity.finish();
                break;
            case R.id.btn_cons_kaitong_btnok: {
                Intent returnIntent = new Intent();
                activity.setResult(22, returnIntent);
                activity.finish();
                break;
            }
            case R.id.btn_cons_kaitong_btnno:
                activity.finish();
                break;
        }
    }
}
