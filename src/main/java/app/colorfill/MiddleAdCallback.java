package app.colorfill;

import app.ads3.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lannovio.color.colorpaint.main.fill.SPMiddleActivity;

/**
 * Generic FullScreenContentCallback for SPMiddleActivity ads.
 */
public final class MiddleAdCallback extends FullScreenContentCallback {
  public final SPMiddleActivity activity;
  public final int action;

  public MiddleAdCallback(SPMiddleActivity activity, int action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Action 0 is the enter ad and any other value is the quit ad. The matching ad field must be
    // non-null when this runs.
    switch (action) {
      case 0: // Enter ad callback - finish activity
        super.onAdDismissedFullScreenContent();
        // The callback is detached before the field is cleared, because the field is the only way
        // to reach the ad.
        activity.enterAd.setFullScreenContentCallback(null);
        activity.enterAd = null;
        // Balances the increment from onAdImpression.
        AdManager.getInstance().decrementAdsOnScreen();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          activity.finish();
        }
        break;
      // The share page opens before the quit ad reference is dropped.
      default: // Quit ad callback - open share page
        super.onAdDismissedFullScreenContent();
        activity.openSharePage();
        activity.quitAd.setFullScreenContentCallback(null);
        activity.quitAd = null;
        AdManager.getInstance().decrementAdsOnScreen();
        break;
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // No decrement on failure, because onAdImpression never ran, so no increment happened.
    switch (action) {
      case 0: // Enter ad failed - finish activity
        super.onAdFailedToShowFullScreenContent(adError);
        activity.enterAd.setFullScreenContentCallback(null);
        activity.enterAd = null;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          activity.finish();
        }
        break;
      default: // Quit ad failed - open share page
        super.onAdFailedToShowFullScreenContent(adError);
        activity.openSharePage();
        activity.quitAd.setFullScreenContentCallback(null);
        activity.quitAd = null;
        break;
    }
  }

  @Override
  public void onAdImpression() {
    switch (action) {
      // Both ads count as on screen. Only the quit ad is recorded as an impression.
      case 0: // Enter ad impression (no tracking)
        super.onAdImpression();
        AdManager.getInstance().incrementAdsOnScreen();
        break;
      default: // Quit ad impression (with tracking)
        super.onAdImpression();
        AdManager.recordImpression();
        AdManager.getInstance().incrementAdsOnScreen();
        break;
    }
  }
}
