// Stand-in for MagicIndicator's title view contract (library not served). a = deselected, c = selected
// (the names the app's title view overrides); onEnter / onLeave follow the pager's scroll fraction.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void a(int index, int totalCount);

    void c(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
