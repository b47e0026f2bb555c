/*
 * On click, asks the running MainActivity, reached through its static instance, to show its menu
 * tab. When no instance is set, the click does nothing instead of throwing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.CustMessageMainActivity;
import com.xj.SGPhone.AYActivicy.MainActivity;

public class CustMessageHomeListener implements OnClickListener {

    final CustMessageMainActivity custMessageMainActivity;

    public CustMessageHomeListener(CustMessageMainActivity custMessageMainActivity) {
        this.custMessageMainActivity = custMessageMainActivity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.instance != null)
            MainActivity.instance.showMenuTab();
    }
}
