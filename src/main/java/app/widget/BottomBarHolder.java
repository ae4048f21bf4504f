/*
 * Pairs a BottomBar with a Boolean flag that starts as null, not false.
 */
package app.widget;

import com.roughike.bottombar.BottomBar;

public final class BottomBarHolder {

    public final BottomBar bottomBar;

    public BottomBarHolder(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public Boolean flag = null;
}
