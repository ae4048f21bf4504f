/*
 * Forwards a view's touch events to one of four static handlers on the InMobi ad activity for
 * modes 0 to 3, or to the Vungle MRAID widget handler for any other mode, and returns that
 * handler's result as whether the touch was consumed.
 */
package ads.listeners;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.vungle.ads.internal.ui.view.MRAIDAdWidget;

/**
 * Touch listener that routes touches to an InMobi ad activity or a Vungle MRAID widget,
 * depending on the mode.
 */
public final class AdTouchListener implements View.OnTouchListener {
  public final int mode;
  /**
   * The target must be of the type that the mode selects, or the cast in onTouch throws
   * ClassCastException.
   */
  public final KeyEvent.Callback target;

  public AdTouchListener(KeyEvent.Callback target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (mode) {
      case 0:
        return InMobiAdActivity.a((InMobiAdActivity) target, v, event);
      case 1:
        return InMobiAdActivity.b((InMobiAdActivity) target, v, event);
      case 2:
        return InMobiAdActivity.c((InMobiAdActivity) target, v, event);
      case 3:
        return InMobiAdActivity.d((InMobiAdActivity) target, v, event);
      default:
        // Every mode outside 0 to 3, negatives included, lands here.
        return MRAIDAdWidget.a((MRAIDAdWidget) target, v, event);
    }
  }
}
