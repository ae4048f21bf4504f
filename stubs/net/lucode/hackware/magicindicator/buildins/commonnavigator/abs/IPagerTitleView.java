// Stand-in for MagicIndicator's title view contract (library not served): onDeselected / onSelected mark the
// current tab; onEnter / onLeave follow the pager's scroll fraction.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onDeselected(int index, int totalCount);

    void onSelected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
