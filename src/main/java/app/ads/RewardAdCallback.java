/*
 * Ends the Daily tab's texture-unlock rewarded ad. The impression raises AdManager's on-screen
 * count and dismissal lowers it. Dismissal also takes and clears fragment.pendingInfo and opens
 * that paint. Both dismissal and a failed show drop fragment.rewardedAd and fetch a replacement.
 */
package app.ads;

import app.ads3.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;

/**
 * Full-screen callback of the Daily tab's texture-unlock rewarded ad: once it closes, the paint
 * whose reward was earned (fragment.pendingInfo, set by the reward listener) opens, and the next
 * rewarded ad is fetched.
 */
public final class RewardAdCallback extends FullScreenContentCallback {
    public final DailyFragment fragment;
    public final PaintInfo paint;
    /**
     * The unit used to fetch the replacement ad; null means nothing is reloaded.
     */
    public final String unitId;

    public RewardAdCallback(DailyFragment fragment, PaintInfo paint, String unitId) {
        this.fragment = fragment;
        this.paint = paint;
        this.unitId = unitId;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdManager.recordImpression();
        AdManager.getInstance().incrementAdsOnScreen();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.getInstance().decrementAdsOnScreen();
        // Reading and then clearing pendingInfo means a paint opens once per earned reward; when
        // no reward was earned it stays null and nothing opens.
        PaintInfo earned = fragment.pendingInfo;
        fragment.pendingInfo = null;
        fragment.rewardedAd = null;
        if (earned != null) {
            fragment.openPaintScreen(earned);
        }
        reload();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        fragment.rewardedAd = null;
        reload();
    }

    /**
     * Loads only when AdManager holds no cached ad for this unit, so repeated closes don't start
     * duplicate loads.
     */
    private void reload() {
        if (unitId != null && !AdManager.getInstance().hasRewarded(unitId)) {
            AdManager.getInstance().loadRewarded(MainApplication.instance, unitId);
        }
    }
}
