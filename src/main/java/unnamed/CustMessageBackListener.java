/*
 * On click, goes back through the static CustMessageMainActivityGroup.instance instead of
 * finishing an activity. That instance must be set by then, or the click throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.CustMessageMainActivity;
import com.xj.SGPhone.AYActivicy.CustMessageMainActivityGroup;

public class CustMessageBackListener implements OnClickListener {

    final CustMessageMainActivity custMessageMainActivity;

    public CustMessageBackListener(CustMessageMainActivity custMessageMainActivity) {
        this.custMessageMainActivity = custMessageMainActivity;
    }

    @Override
    public void onClick(View v) {
        CustMessageMainActivityGroup.instance.goBack();
    }
}
