/*
 * Listens to a coloring animation on a ColoringImageView: when the animation ends or is cancelled
 * it redraws the view, passes an end event to the wrapped listener if there is one, and then
 * clears the view's selected region, while a start only reaches the base adapter.
 */
package app.fill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.widget.AnimationEndListener;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.view.ColoringImageView;

public final class ColoringAnimatorListener extends AnimatorListenerAdapter {

    public final ColoringImageView view;

    public final AnimatorListenerAdapter listener;

    public ColoringAnimatorListener(ColoringImageView view,
                                    Region region,
                                    AnimationEndListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is forwarded to the wrapped listener as onAnimationEnd, so that listener is
        // handled the same way for both outcomes.
        super.onAnimationCancel(animation);
        ColoringImageView view = this.view;
        view.redraw();
        AnimatorListenerAdapter animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animation);
        }
        // Cleared last, so the region is still set on the view while the wrapped listener runs.
        view.selectedRegion = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ColoringImageView view = this.view;
        view.redraw();
        AnimatorListenerAdapter animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animation);
        }
        view.selectedRegion = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

}
