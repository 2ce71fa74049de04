/*
 * Keeps the indicator dots in step with the pager: each selected page makes the owning callback's
 * fragment redraw every dot, with that page filled. Scroll progress and state changes are ignored.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerLoadCallback owner;
    final LinearLayout indicators;
    final BannerPagerAdapter adapter;
    final ViewPager pager;

    BannerPageListener(BannerLoadCallback owner, LinearLayout indicators, BannerPagerAdapter adapter, ViewPager pager) {
        this.owner = owner;
        this.indicators = indicators;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override public void onPageScrollStateChanged(int state) {}

    /**
     * position comes from the ViewPager, so it is below getCount(), as drawPageIndicators
     * requires.
     */
    @Override public void onPageSelected(int position) {
        this.owner.fragment.drawPageIndicators(this.indicators, this.adapter.getCount(), position, this.pager);
    }
}
