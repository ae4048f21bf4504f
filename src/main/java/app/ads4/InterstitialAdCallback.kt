/*
 * Handles the outcome of loading a rewarded interstitial ad. On success it resets the reward
 * dialog's watch-video button, attaches a paid-event listener tagged with the ad's adapter name,
 * and then stores the ad in the shared holder.
 */
package app.ads4

import app.dialog.RewardDialog
import app.ads3.AdPaidListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import analytics.Analytics

class InterstitialAdCallback(
    val holder: AdHolder,
    val listener: RewardDialog,
    val adUnitId: String
) : RewardedInterstitialAdLoadCallback() {
    /**
     * A failed load only defers to the base class, so the holder and the button are left as they
     * were.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        listener.resetWatchVideoButton()
        try {
            val adapterName = Analytics.adapterName(ad.responseInfo)
            ad.onPaidEventListener = AdPaidListener(adapterName, "event_enter_reward")
        } catch (e: Exception) {
            // A failure here must not keep the loaded ad from being stored.
        }
        holder.ad = ad
    }
}
