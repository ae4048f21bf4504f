// Stand-in for BottomBar's scroll-direction behaviour (library not served), under the package its base class uses:
// bare declaration, no app job.
package app.widget;

import android.view.View;

public abstract class ScrollDirectionBehavior extends ScrollTrackingBehavior {
    public abstract void handleDirection(View child, int direction);
}
