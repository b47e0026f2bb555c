/*
 * Abstract description of a pager tab: its position, a title resource id, and a fragment setter
 * that returns a PagerTab.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class PagerTab {
    public abstract int getPosition();

    public abstract int getTitleRes();

    public abstract PagerTab setFragment(Fragment fragment);
}
