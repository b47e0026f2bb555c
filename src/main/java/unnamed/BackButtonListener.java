/*
 * Top-bar return button handler: asks the shared MainActivity instance to show its menu tab, and
 * does nothing while no instance is set.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.MainActivity;

class BackButtonListener implements android.view.View.OnClickListener {
    final MainConsPage owner;

    BackButtonListener(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.instance != null) {
            MainActivity.instance.showMenuTab();
        }
    }
}
