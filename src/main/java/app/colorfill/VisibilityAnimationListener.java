/*
 * Hides parts of the fill-color screen when an animation ends, picked by action: 0 hides the ring
 * cycle and 1 hides the loading page. Action 2 hides the back and tip buttons, and any other value
 * hides the bottom tool container and the reset-scale button. Only the loading page uses GONE,
 * which frees its layout space; the others use INVISIBLE, which keeps it.
 */
package app.colorfill;

import android.view.View;
import android.view.animation.Animation;

/**
 * Generic animation listener for FillColorScreen that sets visibility after animation.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {
  public final int action;
  public final FillColorScreen owner;

  public VisibilityAnimationListener(FillColorScreen owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    switch (action) {
      case 0:
        // Cases 0 and 1 check for a missing view first; cases 2 and up use their views without a
        // null check, so those must be set.
        if (owner.ringCycle != null) {
          owner.ringCycle.setVisibility(View.INVISIBLE);
        }
        break;
      case 1:
        if (owner.loadingPage != null) {
          owner.loadingPage.setVisibility(View.GONE);
        }
        break;
      case 2:
        owner.backButton.setVisibility(View.INVISIBLE);
        owner.tipButton.setVisibility(View.INVISIBLE);
        break;
      default:
        owner.bottomToolContainer.setVisibility(View.INVISIBLE);
        owner.resetScaleButton.setVisibility(View.INVISIBLE);
        break;
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // No-op
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // No-op
  }
}
