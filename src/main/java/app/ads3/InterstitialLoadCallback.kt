package app.ads3

import android.app.Activity
import app.callbacks.FailureListener
import com.bumptech.glide.p_2
import com.google.ads.mediation.d_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lannovio.color.colorpaint.main.fill.SPFillColorActivity
import com.lannovio.color.colorpaint.main.fill.SPShareActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.k_2

/**
 * Kind 0 caches the loaded ad in [AdManager] under the ad unit id, kind 1 shows it on the fill screen,
 * any other kind shows it on the share screen held by a weak reference.
 */
class InterstitialLoadCallback(
  @JvmField val kind: Int,
  @JvmField val host: Any?,
  @JvmField val payload: Any?,
) : InterstitialAdLoadCallback() {
  /**
   * Kind decides what the loaded ad is used for; every branch first passes the ad to the base
   * callback.
   */
  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    when (kind) {
      0 -> {
        super.onAdLoaded(interstitialAd)
        val adUnitId = payload as String?
        (host as AdManager).interstitialAds.put(adUnitId, interstitialAd)
      }

      1 -> {
        super.onAdLoaded(interstitialAd)
        val activity = host as SPFillColorActivity
        activity.timer.cancel()
        val fullScreenContentCallback = d_2(this, interstitialAd, 1)
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)
        // When adPending is set, the ad is neither shown nor stored, though the timer is already
        // cancelled.
        if (!activity.adPending) {
          val responseInfo = interstitialAd.getResponseInfo()
          val loadedAdapterResponseInfo = k_2.v(responseInfo)
          // A failure to attach the paid-event listener is ignored, so the ad is still shown.
          try {
            interstitialAd.setOnPaidEventListener(FailureListener(
              27,
              this,
              loadedAdapterResponseInfo
            ))
          } catch (e: Exception) {
          }
          interstitialAd.show(activity)
        }
      }

      else -> {
        super.onAdLoaded(interstitialAd)
        val activityRef = payload as WeakReference<*>?
        if (activityRef != null && activityRef.get() != null && !(activityRef.get() as SPShareActivity).isFinishing()) {
          val fullScreenContentCallback = d_2(this, interstitialAd, 2)
          interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)

          try {
            val responseInfo = interstitialAd.getResponseInfo()
            val loadedAdapterResponseInfo = k_2.v(responseInfo)
            interstitialAd.setOnPaidEventListener(FailureListener(
              28,
              this,
              loadedAdapterResponseInfo
            ))
          } catch (e: Exception) {
          }
          (activityRef.get() as SPShareActivity).adShowing = true
          interstitialAd.show(activityRef.get() as Activity)
        }
      }
    }
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    when (this.kind) {
      // Kind 0 only fills the cache, so a failure leaves no entry in interstitialAds and nothing
      // to undo.
      0 -> {
        super.onAdFailedToLoad(loadAdError)
      }

      1 -> {
        super.onAdFailedToLoad(loadAdError)
        val temp = host as SPFillColorActivity
        temp.controller.onAdFailed()
      }

      else -> {
        super.onAdFailedToLoad(loadAdError)
        val temp = host as SPShareActivity
        // The share screen's failure handling is posted to its UI thread.
        temp.runOnUiThread(p_2(this, 14))
      }
    }
  }
}
