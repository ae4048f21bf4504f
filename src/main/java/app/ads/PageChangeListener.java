/*
 * Forwards ViewPager2 page callbacks to the navigator of a MagicIndicator, after first calling the
 * superclass methods. The navigator is read from indicator.mNavigator on each event. While it is
 * null the events are dropped, so the listener can be registered before a navigator is set.
 */
package app.ads;

import androidx.viewpager2.widget.ViewPager2;

import navigator.PagerNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;

    public PageChangeListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The navigator is not cached, so one set or replaced later still gets the events that
        // follow.
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        if (pagerNavigator != null) {
            pagerNavigator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        if (pagerNavigator != null) {
            // The pixel offset is not passed on; the navigator gets only the position and the
            // fraction.
            pagerNavigator.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        if (pagerNavigator != null) {
            pagerNavigator.onPageSelected(position);
        }
    }
}
