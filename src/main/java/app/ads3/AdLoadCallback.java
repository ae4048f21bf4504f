package app.ads3;

import app.dialog.RewardDialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;

import analytics.Analytics;

/**
 * Kind 0 caches the loaded rewarded ad in AdManager under the unit id (payload); kind 1 hands it
 * to the Daily tab's texture-unlock dialog (host DailyFragment, payload RewardDialog) and enables
 * the dialog's watch button. A failed load changes nothing: the dialog's button stays disabled.
 */
public final class AdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final int kind;
    public final Object host;
    public final Object payload;

    public AdLoadCallback(int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);
        if (kind == 0) {
            ((AdManager) host).rewardedAds.put((String) payload, ad);
            return;
        }
        ((RewardDialog) payload).resetWatchVideoButton();
        try {
            ad.setOnPaidEventListener(new AdPaidListener(Analytics.adapterName(ad.getResponseInfo()), "event_enter_reward"));
        } catch (Exception ignored) {
        }
        ((DailyFragment) host).rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
