package unnamed;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter over the builder's prebuilt page views; pages are never recreated.
 */
class GuidePagerAdapter extends as {

    final GuideViewBuilder owner;

    GuidePagerAdapter(GuideViewBuilder guideviewbuilder) {
        super();
        owner = guideviewbuilder;
    }

    // 页数
    @Override
    public int a() {
        // Page count equals the views list size, one per guide image.
        return owner.views.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // Pages are keyed by the view itself, so instantiation returns the view as its key.
        return view == object;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable b() {
        // No page state is saved or restored.
        return null;
    }

    @Override
    public void a(View view) {

    }

    @Override
    public void b(View view) {

    }

    // 把指定页加入ViewPager并返回该页
    @Override
    public Object a(View view, int position) {

        ((ViewPager) view).addView((View) owner.views.get(position), 0);

        // The returned page view doubles as the key checked by the matching method above.
        return owner.views.get(position);
    }

    // 从ViewPager移除指定页
    @Override
    public void a(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) owner.views.get(position));
    }
}
