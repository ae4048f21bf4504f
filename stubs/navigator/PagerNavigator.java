// Stand-in for MagicIndicator's IPagerNavigator (library not served), under the name the app uses.
package navigator;

public interface PagerNavigator {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
