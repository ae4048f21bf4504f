/*
 * Positions a tooltip next to a target rectangle just before drawing and keeps it within the root
 * view's width. Mode 0 gets the tooltip and root from a DelayedJob, then trims the width or shifts
 * the rectangle. If nothing changed it positions at once; otherwise it registers a mode 1
 * listener, which positions on the next pre-draw once the new layout exists. Each listener removes
 * itself after one run.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.paint.misc.DispatchTask;
import x.DelayedJob;

import com.lannovio.color.colorpaint.view.ViewTooltip;

public final class TooltipPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{
    public final int mode;
    public final Object target;
    public final Rect rect;

    public TooltipPreDrawListener(Object target, Rect rect, int mode) {
        this.mode = mode;
        this.target = target;
        this.rect = rect;
    }

    public final boolean onPreDraw() {
        int mode = this.mode;
        Rect rect = this.rect;
        Object target = this.target;
        switch (mode) {
            case 0: {
                DelayedJob delayedJob = (DelayedJob) target;
                // The job's task must be a DispatchTask whose extra is the tooltip, or these casts
                // throw.
                ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) ((DispatchTask) delayedJob.task).getExtra();
                int rootWidth = ((ViewGroup) delayedJob.rootView).getWidth();
                tooltipView.viewRect = new Rect(rect);
                Rect tooltipViewLocation = new Rect(rect);
                ViewGroup.LayoutParams tlp = tooltipView.getLayoutParams();
                // Shrink or shift the tooltip so it stays inside the root width
                boolean needsRedraw = false;
                // For LEFT, the width is trimmed to the space left of the target less a 30 px
                // margin: left 200 and tooltip width 260 give width 170.
                if (tooltipView.position == TooltipPosition.LEFT && tooltipView.getWidth() > tooltipViewLocation.left) {
                    tlp.width = tooltipViewLocation.left - 30;
                    needsRedraw = true;
                } else if (tooltipView.position == TooltipPosition.RIGHT && tooltipViewLocation.right + tooltipView.getWidth() > rootWidth) {
                    tlp.width = (rootWidth - tooltipViewLocation.right) - 30;
                    needsRedraw = true;
                } else if (tooltipView.position == TooltipPosition.TOP || tooltipView.position == TooltipPosition.BOTTOM) {
                    // Half of how much wider the tooltip is than the target, which is how far it
                    // sticks out on each side when centered.
                    float offset = (tooltipView.getWidth() - tooltipViewLocation.width()) / 2.0f;
                    if (tooltipViewLocation.right + offset > rootWidth) {
                        // Example: target 900..1000 and tooltip 300 wide give offset 100. The
                        // right edge of 1100 passes 1080, so shift = 20+30 = 50, and the target
                        // becomes 850..950.
                        float shift = ((tooltipViewLocation.right + offset) - rootWidth) + 30.0f;
                        tooltipViewLocation.left = (int) (tooltipViewLocation.left - shift);
                        tooltipViewLocation.right = (int) (tooltipViewLocation.right - shift);
                        needsRedraw = true;
                    } else if (tooltipViewLocation.left - offset < 0.0f) {
                        float shift = (0.0f - (tooltipViewLocation.left - offset)) + 30.0f;
                        tooltipViewLocation.left = (int) (tooltipViewLocation.left + shift);
                        tooltipViewLocation.right = (int) (tooltipViewLocation.right + shift);
                        needsRedraw = true;
                    }
                }
                tooltipView.setLayoutParams(tlp);
                tooltipView.postInvalidate();
                // Positioning waits one pre-draw after a change, so the new width or rectangle is
                // laid out first.
                if (!needsRedraw) {
                    tooltipView.setupPosition(tooltipViewLocation);
                } else {
                    tooltipView.getViewTreeObserver().addOnPreDrawListener(new TooltipPreDrawListener(tooltipView, tooltipViewLocation, 1));
                }
                ((ViewTooltip.TooltipView) ((DispatchTask) delayedJob.task).getExtra()).getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this drawing pass, so the unadjusted tooltip is never
                // drawn.
                return false;
            }
            default: {
                ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) target;
                tooltipView.setupPosition(rect);
                tooltipView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        }
    }
}
