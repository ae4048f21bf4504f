/*
 * Accepts only nested scrolls that have a vertical axis and turns them into a direction.
 * Pre-scrolls and flings set flingDirection to 1 or -1 and hand it to handleDirection, which
 * requires this object to be a ScrollDirectionBehavior, or the cast throws. Scrolls after the
 * target has consumed its share only add the leftover distance to scrollAccumulator. The remaining
 * overrides are final and just delegate to the base class, so subclasses cannot change them.
 */
package app.widget;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * CoordinatorLayout.Behavior that tracks the vertical direction of nested
 * scrolls and flings and reports it to the ScrollDirectionBehavior subclass.
 */
public abstract class ScrollTrackingBehavior
        extends CoordinatorLayout.Behavior {

    /**
     * Sum of dyUnconsumed since the leftover scroll last changed sign.
     */
    public int scrollAccumulator = 0;

    /**
     * Sum of dy since the pre-scroll last changed sign.
     */
    public int preScrollAccumulator = 0;

    /**
     * Stays 0 until a reversal or a fling. Starting at rest, dy 10 leaves it at 0 and still
     * reports 0; a following dy -5 sets it to -1.
     */
    public int flingDirection = 0;

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull CoordinatorLayout coordinatorLayout,
                                                        @NonNull View child,
                                                        @NonNull WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public final boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View target,
                                       float velocityX,
                                       float velocityY,
                                       boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // Any velocity that is not above 0, including exactly 0, counts as -1, and the consumed
        // flag does not affect the direction.
        flingDirection = velocityY > 0 ? 1 : -1;
        ((ScrollDirectionBehavior) this).handleDirection(child, flingDirection);
        // Returning true reports the fling as consumed by this behavior.
        return true;
    }

    @Override
    public final boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                          @NonNull View child,
                                          @NonNull View target,
                                          float velocityX,
                                          float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull View child,
                                        @NonNull View target,
                                        int dx,
                                        int dy,
                                        @NonNull int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Reset the accumulated distance and flip the direction when the scroll reverses
        if (dy > 0 && preScrollAccumulator < 0) {
            preScrollAccumulator = 0;
            flingDirection = 1;
        } else if (dy < 0 && preScrollAccumulator > 0) {
            preScrollAccumulator = 0;
            flingDirection = -1;
        }

        // Example: a sum of -30 and dy 8 resets the sum to 0, sets the direction to 1 and then
        // adds 8; dy 0 never resets anything and leaves the sum unchanged.
        preScrollAccumulator += dy;
        ((ScrollDirectionBehavior) this).handleDirection(child, flingDirection);
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                     @NonNull View child,
                                     @NonNull View target,
                                     int dxConsumed,
                                     int dyConsumed,
                                     int dxUnconsumed,
                                     int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Reset the accumulated distance when the scroll reverses
        if (dyUnconsumed > 0 && scrollAccumulator < 0) {
            scrollAccumulator = 0;
        } else if (dyUnconsumed < 0 && scrollAccumulator > 0) {
            scrollAccumulator = 0;
        }

        // Example: a sum of 20 and dyUnconsumed -4 resets to 0 and then holds -4; unlike the
        // pre-scroll, nothing is reported to handleDirection here.
        scrollAccumulator += dyUnconsumed;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
                                             @NonNull View child,
                                             @NonNull View directTargetChild,
                                             @NonNull View target,
                                             int axes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public final Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent,
                                                @NonNull View child) {
        return super.onSaveInstanceState(parent, child);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull final CoordinatorLayout coordinatorLayout,
                                             @NonNull View child,
                                             @NonNull View directTargetChild,
                                             @NonNull View target,
                                             int nestedScrollAxes) {
        // A horizontal-only scroll returns false, so the later nested callbacks for that scroll
        // are not delivered to this behavior.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                         @NonNull View child,
                                         @NonNull View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
