package app.ads;

import androidx.viewpager2.widget.ViewPager2;

import navigator.PagerNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Forwards ViewPager2 page events to the indicator's navigator so the indicator follows the pager.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;

    public PageChangeListener(MagicIndicator magicIndicator) {
        this.indicator = magicIndicator;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        // The navigator may be unset; events are dropped until it is set.
        if (pagerNavigator != null) {
            pagerNavigator.onPageScrollStateChanged(i);
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        super.onPageScrolled(i, f, i2);
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        if (pagerNavigator != null) {
            // The pixel offset i2 is not passed on; the navigator gets only the position and the
            // fraction.
            pagerNavigator.onPageScrolled(i, f);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        PagerNavigator pagerNavigator = this.indicator.mNavigator;
        if (pagerNavigator != null) {
            pagerNavigator.onPageSelected(i);
        }
    }
}
