package app.ads;

import app.ads3.AdManager;
import app.ads4.AdHolder;
import app.data.region.RegionDao;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;

/**
 * Full-screen callback of an interstitial (or rewarded) ad that is shown over a screen that has
 * already done its work. Every kind counts the impression and keeps AdManager's count of ads on
 * screen. Kind 0 (DailyFragment, enter ad), 4 (SPFillColorActivity, foreground ad) and 7
 * (PaintContainerFragment, banner enter ad) do nothing else; kind 5 (SPShareActivity) opens the
 * download dialog once the ad is gone; kind 9 (RegionDao holding a library AdHolder) opens the
 * unlocked paint when the reward was earned.
 */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final Object target;
    public final int kind;

    public InterstitialAdCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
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
        afterAd(true);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        afterAd(false);
    }

    private void afterAd(boolean shown) {
        if (kind == 5) {
            ((SPShareActivity) target).showModeDialog(1);
        } else if (kind == 9) {
            RegionDao dao = (RegionDao) target;
            AdHolder holder = (AdHolder) dao.fourthField;
            PaintInfo earned = holder.paintInfo;
            holder.ad = null;
            holder.paintInfo = null;
            if (shown && earned != null) {
                holder.openPaint(earned);
            }
            // The rewarded ad is single-use: fetch the next one for the following locked paint.
            AdManager manager = AdManager.getInstance();
            String unitId = (String) dao.thirdField;
            if (unitId != null && !manager.hasRewarded(unitId)) {
                manager.loadRewarded(MainApplication.instance, unitId);
            }
        }
    }
}
