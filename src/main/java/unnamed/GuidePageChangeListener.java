/*
 * Slides the cursor dot from the old page's dot to the newly selected one, keeping the builder's
 * currentPage in step.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class GuidePageChangeListener implements OnPageChangeListener {

    final GuideViewBuilder owner;

    GuidePageChangeListener(GuideViewBuilder builder) {
        super();
        owner = builder;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    // 移动指示点到新的页
    public void onPageSelected(int position) {
        // Offsets are relative to the start position: moving from page 1 to page 3 with itemWidth
        // 26 animates x from 26 to 78, and setFillAfter keeps the dot at the end point.
        Animation animation = new TranslateAnimation(owner.itemWidth * owner.currentPage,
                owner.itemWidth * position, 0, 0);
        owner.currentPage = position;
        animation.setFillAfter(true);
        animation.setDuration(500);
        owner.cursorImage.startAnimation(animation);
    }

    public void onPageScrollStateChanged(int state) {

    }

}
