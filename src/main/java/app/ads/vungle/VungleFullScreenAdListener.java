/*
 * Forwards ad lifecycle events to the object that VungleInterstitialAdapter.k(adapter) gives, with
 * the adapter itself as the source. An ad end is reported as onAdClosed and an ad start as
 * onAdOpened. Load, click and leave-application events keep their names. A load failure is turned
 * into an AdError, logged and forwarded; a play failure is only logged; impressions are ignored.
 */
package app.ads.vungle;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.d1_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.BaseAd;
import com.vungle.mediation.VungleInterstitialAdapter;

public final class VungleFullScreenAdListener implements d1_2 {

  /**
   * Passed back as the source on every forwarded event, and the argument to k for finding where
   * events go.
   */
  public final VungleInterstitialAdapter adapter;

  public VungleFullScreenAdListener(VungleInterstitialAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onAdEnd(BaseAd baseAd) {
    // When k(adapter) gives null the event is dropped; each forwarding handler below checks it the
    // same way.
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClosed(adapter);
    }
  }

  @Override
  public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
    // getAdError converts the Vungle error once, so the log line and the forwarded failure carry
    // the same AdError.
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());

    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, error);
    }
  }

  @Override
  public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
    // Play failures reach no callback, unlike load failures.
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());
  }

  @Override
  public final void onAdImpression(BaseAd baseAd) {

  }

  @Override
  public final void onAdLeftApplication(BaseAd baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter);
    }
  }

  @Override
  public final void onAdLoaded(BaseAd baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter);
    }
  }

  @Override
  public final void onAdStart(BaseAd baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdOpened(adapter);
    }
  }

  @Override
  public final void onAdClicked(BaseAd baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClicked(adapter);
    }
  }
}
