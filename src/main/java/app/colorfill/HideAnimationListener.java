/*
 * Hides a dialog view when an animation ends. Action 0 treats the target as the share activity and
 * hides its dialog root, and any other action treats it as the paint container fragment and hides
 * its dialog container. INVISIBLE keeps the view's space in the layout.
 */
package app.colorfill;

import android.view.View;
import android.view.animation.Animation;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment;

/**
 * Generic animation listener that hides views after animation ends.
 */
public final class HideAnimationListener implements Animation.AnimationListener {
    /**
     * Its runtime type must match action, since onAnimationEnd casts it without checking.
     */
    public final Object target;
    public final int action;

    public HideAnimationListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0:
                ((SPShareActivity) target).dialogRoot.setVisibility(View.INVISIBLE);
                break;
            default:
                ((PaintContainerFragment) target).dialogContainer.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
