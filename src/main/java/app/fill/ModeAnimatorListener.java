/*
 * Forwards animator callbacks according to a mode fixed at construction. In mode 0, both an end
 * and a cancel remove the animator's entry from the ForegroundAniImageView's animators map and
 * report onAnimationEnd to the optional listener, and a start is forwarded as well. In every other
 * mode only the end is forwarded, while cancel and start stop at the base adapter.
 */
package app.fill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lannovio.color.colorpaint.main.fill.view.ForegroundAniImageView;

/**
 * Mode 0 tracks a fill animation of a ForegroundAniImageView, any other mode a tooltip animation.
 */
public final class ModeAnimatorListener extends AnimatorListenerAdapter {

    /**
     * In mode 0 the view must be a ForegroundAniImageView, because the mode-0 paths cast it; in
     * other modes the listener must be non-null, because the end path calls it without a check.
     */
    public ModeAnimatorListener(View view,
                                AnimatorListenerAdapter listener,
                                int mode) {
        this.mode = mode;
        this.view = view;
        this.listener = listener;
    }

    public final int mode;

    public final View view;

    public final Animator.AnimatorListener listener;

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                // Mode 0 treats a cancel like an end: the listener gets onAnimationEnd, never
                // onAnimationCancel.
                onColoring(animation);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationEnd(animation);
                ForegroundAniImageView view = (ForegroundAniImageView) this.view;
                // Drops the layer that RegionAnimationUpdater stored under this animator, so the
                // map no longer holds an entry for a finished or cancelled fill.
                view.animators.remove(animation);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                break;
            }
            default:
                onTooltip(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
                break;
            }
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    private void onTooltip(Animator animation) {
        super.onAnimationEnd(animation);
        listener.onAnimationEnd(animation);
    }

    private void onColoring(Animator animation) {
        super.onAnimationCancel(animation);
        ForegroundAniImageView view = (ForegroundAniImageView) this.view;
        view.animators.remove(animation);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
