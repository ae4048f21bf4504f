/*
 * Handles full-screen ad events for the middle activity. Mode 0 serves the enter ad and any other
 * mode serves the quit ad. Whether the ad is dismissed or fails to show, the handler detaches
 * itself from that ad and nulls the activity's field. The enter-ad flow then finishes the
 * activity, while the quit-ad flow opens the share page. Impressions raise the on-screen count in
 * AdManager and dismissals lower it.
 */
package app.paint.fill;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads3.AdManager;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;

public final class MiddleAdCallback extends FullScreenContentCallback {
    public final int actionMode;
    public final SPPixMiddleActivity middleActivity;

    public MiddleAdCallback(SPPixMiddleActivity middleActivity, int actionMode) {
        this.actionMode = actionMode;
        this.middleActivity = middleActivity;
    }


    public final void onAdDismissedFullScreenContent() {
        switch (this.actionMode) {
            case 0:
                super.onAdDismissedFullScreenContent();
                // This reads enterAd before clearing it, so the path relies on the field still
                // holding the ad that raised the event.
                this.middleActivity.enterAd.setFullScreenContentCallback(null);
                this.middleActivity.enterAd = null;
                // Checking isFinishing and isDestroyed stops finish from being called on an
                // activity that is already closing.
                if (!this.middleActivity.isFinishing() && !this.middleActivity.isDestroyed()) {
                    this.middleActivity.finish();
                }
                // This decrement balances the incrementAdsOnScreen call made in onAdImpression.
                AdManager.getInstance().decrementAdsOnScreen();
                break;
            default:
                super.onAdDismissedFullScreenContent();
                // The share page opens before the ad is detached, and the failure path below does
                // the same, so the user moves on whether the ad closed or never showed.
                this.middleActivity.openSharePage();
                this.middleActivity.quitAd.setFullScreenContentCallback(null);
                this.middleActivity.quitAd = null;
                AdManager.getInstance().decrementAdsOnScreen();
        }
    }

    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.actionMode) {
            case 0:
                // No decrementAdsOnScreen here, unlike the dismiss path. Only onAdImpression
                // increments the count.
                super.onAdFailedToShowFullScreenContent(adError);
                this.middleActivity.enterAd.setFullScreenContentCallback(null);
                this.middleActivity.enterAd = null;
                if (!this.middleActivity.isFinishing() && !this.middleActivity.isDestroyed()) {
                    this.middleActivity.finish();
                }
                break;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                this.middleActivity.openSharePage();
                // Clearing the callback and the field matches the dismissal path, so a later show
                // attempt cannot reuse this ad.
                this.middleActivity.quitAd.setFullScreenContentCallback(null);
                this.middleActivity.quitAd = null;
        }
    }

    public final void onAdImpression() {
        switch (this.actionMode) {
            case 0:
                super.onAdImpression();
                // Both modes count a shown ad as on screen until it is dismissed.
                AdManager.getInstance().incrementAdsOnScreen();
                return;
            default:
                super.onAdImpression();
                AdManager.getInstance().incrementAdsOnScreen();
                return;
        }
    }
}
