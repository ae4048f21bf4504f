package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lannovio.color.colorpaint.main.fill.view.PaintView;

import app.colorfill.FillColorScreen;

/**
 * End of a region's fill animation on the paint view. Code 3: when that fill finished the
 * picture, the screen's finish flow starts (once).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final PaintView view;
    public final int code;

    public AnimationEndListener(PaintView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (code == 3 && view.regionFilledListener instanceof FillColorScreen) {
            FillColorScreen screen = (FillColorScreen) view.regionFilledListener;
            if (screen.colorFinished) {
                screen.finishPicture();
            }
        }
    }
}
