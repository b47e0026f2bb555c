/*
 * Starts the animation of whichever pager page becomes visible: page 0 restarts the electric info
 * view, page 1 starts the chart, and any other position does nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Updates the view of the page that was selected.
 */
class PageChangeListener implements OnPageChangeListener {
    final MainConsPage page;

    PageChangeListener(MainConsPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Either view may be null here, and then selecting its page does nothing.
        if (position == 0) {
            if (page.electricInfoView != null) {
                page.electricInfoView.restartAnimation();
            }
            return;
        }
        if (position == 1 && page.chartView != null) {
            page.chartView.startAnimation();
        }
    }
}
