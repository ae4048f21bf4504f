/*
 * Listener for the end of a tooltip animation, where the mode picks the action. Mode 0 only runs
 * the base handler. Any other mode takes the tooltip out of its parent once the animation ends.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lannovio.color.colorpaint.view.ViewTooltip;

public final class TooltipAnimatorListener
    extends AnimatorListenerAdapter
{
    public final int mode;
    public final ViewTooltip.TooltipView tooltipView;

    public TooltipAnimatorListener(ViewTooltip.TooltipView tooltipView, int mode) {
        super();
        this.mode = mode;
        this.tooltipView = tooltipView;
    }

    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        View tooltipView = this.tooltipView;
        switch (mode) {
            case 0: {
                super.onAnimationEnd(animation);
                tooltipView.getClass();
                break;
            }
            default: {
                // Detach the tooltip once its hide animation has finished
                super.onAnimationEnd(animation);
                // Removal is skipped when the tooltip has no parent. The parent is cast to
                // ViewGroup, so it must be one.
                if (tooltipView.getParent() != null) {
                    ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
                }
                break;
            }
        }
    }
}
