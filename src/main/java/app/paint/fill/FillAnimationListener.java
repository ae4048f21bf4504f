/*
 * Hides parts of the fill screen once an animation ends, and the mode integer given at
 * construction picks which parts. Modes 0 and 1 and the default path reach their views through the
 * activity's selfRef reference, and they return without doing anything when that reference or its
 * target is null. Modes 2 and 3 use the activity's own fields directly. Only onAnimationEnd does
 * any work, so the same listener can be attached to any animation whose end should trigger the
 * hiding.
 */
package app.paint.fill;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;

public final class FillAnimationListener implements Animation.AnimationListener {
    public final SPPixFillColorActivity fillActivity;
    public final int actionMode;

    public FillAnimationListener(SPPixFillColorActivity fillActivity, int actionMode) {
        this.actionMode = actionMode;
        this.fillActivity = fillActivity;
    }


    public final void onAnimationEnd(Animation animation) {

        switch (this.actionMode) {
            case 0:
                // Each selfRef case calls selfRef.get() again at every step, and a null found here
                // ends the callback with nothing hidden.
                if (fillActivity.selfRef == null || fillActivity.selfRef.get() == null) {
                    return;
                }
                if (fillActivity.selfRef.get().backButton != null) {
                    fillActivity.selfRef.get().backButton.setVisibility(View.INVISIBLE);
                }
                if (fillActivity.selfRef.get().tipButton != null) {
                    fillActivity.selfRef.get().tipButton.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                // Mode 1 needs both the bottom tool container and the reset-scale button, so if
                // either is null, neither is hidden.
                if (fillActivity.selfRef == null || fillActivity.selfRef.get() == null || fillActivity.selfRef.get().bottomToolContainerLL == null || fillActivity.selfRef.get().resetScaleButton == null) {
                    return;
                }
                fillActivity.selfRef.get().bottomToolContainerLL.setVisibility(View.INVISIBLE);
                fillActivity.selfRef.get().resetScaleButton.setVisibility(View.INVISIBLE);
                return;
            case 2:
                // Mode 2 hides the reward tip image and then plays scale_hint_count on the count
                // text, which chains a second animation onto the end of the first.
                if (fillActivity.promotCountTv != null) {
                    fillActivity.rewardTipImage.setVisibility(View.INVISIBLE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(fillActivity, R.anim.scale_hint_count);
                    fillActivity.promotCountTv.startAnimation(loadAnimation);
                    return;
                }
                return;
            case 3:
                if (fillActivity.ringCycleView != null) {
                    fillActivity.ringCycleView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            default:
                // Any mode other than 0 to 3, negative ones included, lands here. GONE removes the
                // loading view from layout, and the progress bar is reset to 0.
                if (fillActivity.selfRef == null || fillActivity.selfRef.get() == null) {
                    return;
                }
                fillActivity.selfRef.get().loadingView.setVisibility(View.GONE);
                fillActivity.selfRef.get().progressBar.setProgress(0);
                return;
        }
    }

    public final void onAnimationRepeat(Animation pack) {
    }

    public final void onAnimationStart(Animation pack) {
    }
}
