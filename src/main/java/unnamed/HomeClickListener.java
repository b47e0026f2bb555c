/*
 * Returns to the main menu tab when the home button is tapped, and does nothing while no main
 * activity instance is set.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.MainActivity;

class HomeClickListener implements View.OnClickListener {
    final PowerCutView view;

    HomeClickListener(PowerCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.instance != null) {
            MainActivity.instance.showMenuTab();
        }
    }
}
