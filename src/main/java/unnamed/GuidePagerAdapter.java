/*
 * Serves the builder's prebuilt page views to the ViewPager, adding a page on instantiate and
 * removing it on destroy. Each view serves as its own key object.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

    final GuideViewBuilder owner;

    GuidePagerAdapter(GuideViewBuilder builder) {
        super();
        owner = builder;
    }

    // 页数
    @Override
    public int getCount() {
        // Reads views at call time, so createView must fill the list before the pager queries the
        // adapter.
        return owner.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }

    @Override
    public void finishUpdate(View view) {

    }

    // 把指定页加入ViewPager并返回该页
    @Override
    public Object instantiateItem(View view, int position) {

        ((ViewPager) view).addView((View) owner.views.get(position), 0);

        return owner.views.get(position);
    }

    // 从ViewPager移除指定页
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) owner.views.get(position));
    }
}
