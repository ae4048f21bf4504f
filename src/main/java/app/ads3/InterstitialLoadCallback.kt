/*
 * Interprets host and payload by kind. Kind 0 expects this AdManager and an ad unit id. Kind 1
 * expects the fill-screen host, which is also cast to Activity. Other kinds expect a WeakReference
 * to the share screen in payload and an Activity in host. For the showing kinds, the class
 * installs an InterstitialFullScreenCallback before showing. It reports load failures back through
 * InterstitialFullScreenCallback helpers, so the screen that asked for the ad learns none will
 * arrive.
 */
package app.ads3

import android.app.Activity
import com.google.ads.mediation.InterstitialFullScreenCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference
import analytics.Analytics

/**
 * Kind 0 caches the loaded ad in [AdManager] under the ad unit id, kind 1 shows it on the fill screen,
 * any other kind shows it on the share screen held by a weak reference.
 */
class InterstitialLoadCallback(
  @JvmField val kind: Int,
  @JvmField val host: Any?,
  @JvmField val payload: Any?,
) : InterstitialAdLoadCallback() {
  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    when (kind) {
      0 -> {
        super.onAdLoaded(interstitialAd)
        val adUnitId = payload as String?
        (host as AdManager).interstitialAds.put(adUnitId, interstitialAd)
      }

      1 -> {
        super.onAdLoaded(interstitialAd)
        // The fill screen is reached through InterstitialFullScreenCallback's helpers.
        val activityReady = InterstitialFullScreenCallback.fillScreenAdArrived(host)
        val fullScreenContentCallback = InterstitialFullScreenCallback(this, interstitialAd, 1)
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)
        // The ad is shown only when fillScreenAdArrived returns true; otherwise it keeps its
        // content callback but is not shown here.
        if (activityReady) {
          val responseInfo = interstitialAd.getResponseInfo()
          val adapterName = Analytics.adapterName(responseInfo)
          try {
            // A failure while attaching the paid listener is ignored so the show still takes
            // place.
            interstitialAd.setOnPaidEventListener(AdPaidListener(adapterName, "event_enter_foreground_fill_int"))
          } catch (e: Exception) {
          }
          interstitialAd.show(host as Activity)
        }
      }

      else -> {
        super.onAdLoaded(interstitialAd)
        // If the share screen is gone, the loaded ad is dropped without being shown or cached.
        val activity = InterstitialFullScreenCallback.liveShareScreen(payload as WeakReference<*>?)
        if (activity != null) {
          val fullScreenContentCallback = InterstitialFullScreenCallback(this, interstitialAd, 2)
          interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)

          try {
            val responseInfo = interstitialAd.getResponseInfo()
            val adapterName = Analytics.adapterName(responseInfo)
            interstitialAd.setOnPaidEventListener(AdPaidListener(adapterName, "event_download_finished_int"))
          } catch (e: Exception) {
          }
          // The screen is marked before show is called, so it counts as showing an ad from the
          // moment display starts.
          InterstitialFullScreenCallback.markShareAdShowing(activity)
          interstitialAd.show(activity)
        }
      }
    }
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    when (this.kind) {
      0 -> {
        // A kind 0 failure leaves nothing cached, so hasInterstitial stays false for that id.
        super.onAdFailedToLoad(loadAdError)
      }

      1 -> {
        super.onAdFailedToLoad(loadAdError)
        InterstitialFullScreenCallback.fillScreenAdFailed(host)
      }

      else -> {
        super.onAdFailedToLoad(loadAdError)
        // This branch casts host to Activity, so callers of other kinds must pass an Activity as
        // host.
        InterstitialFullScreenCallback.shareAdFailed(host as Activity)
      }
    }
  }
}
