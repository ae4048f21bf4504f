package app.colorfill;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import observers.ActivityObserver;

/**
 * Observer bound to an SPShareActivity.
 */
public final class ShareActivityObserver implements ActivityObserver {
  /**
   * Implements no observer methods. It only keeps the activity it was built with.
   */
  public final SPShareActivity activity;

  public ShareActivityObserver(SPShareActivity activity) {
    this.activity = activity;
  }

}
