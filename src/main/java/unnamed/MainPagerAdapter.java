/*
 * Feeds the pager from the page's prebuilt pages list. Views are added and removed by position
 * rather than created, each view serves as its own key, and no state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MainPagerAdapter extends PagerAdapter {
    final MainConsPage owner;

    MainPagerAdapter(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public void startUpdate(View v) {
    }

    /**
     * Inserts the prebuilt view at child index 0 and returns the view itself, which
     * isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) owner.pages.get(position), 0);
        return owner.pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) owner.pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return owner.pages.size();
    }

    @Override
    public void finishUpdate(View v) {
    }
}
