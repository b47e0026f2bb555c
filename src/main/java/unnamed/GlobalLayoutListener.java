/*
 * Builds the pager once the main container has been laid out, because the page sizes depend on its
 * measured height. It unregisters itself first so it runs only once. It then creates the balance
 * and meter pages in that order, attaches the pager with its adapter and page listener, and
 * finally refreshes the header and notifies the page listener.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.xj.SGPhone.AYCustomWidget.CurveView.CustomViewPager;

class GlobalLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final MainConsPage owner;
    private final RelativeLayout layout;

    GlobalLayoutListener(MainConsPage mainConsPage, RelativeLayout relativeLayout2) {
        owner = mainConsPage;
        layout = relativeLayout2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed before building, so a later layout pass triggered by adding the pager does not
        // run this again and add more pages.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int curHeight = layout.getHeight();
        // Order matters: index 0 is the balance page and index 1 is the meter page, which
        // showElectricData selects for "C" records.
        owner.pages.add(owner.createBalanceView(curHeight));
        owner.pages.add(owner.createMeterView(curHeight));
        owner.viewPager = new CustomViewPager(owner.context);
        owner.viewPager.setAdapter(new MainPagerAdapter(owner));
        owner.viewPager.setCurrentItem(0);
        owner.viewPager.setOnPageChangeListener(new PageChangeListener(owner));
        RelativeLayout.LayoutParams viewPagerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(owner.viewPager, viewPagerLayout);
        owner.refresh();
    }
}
