/*
 * Relays ad events to the object that VungleInterstitialAdapter.j(adapter) gives, with the adapter
 * as the source. It maps events like the full-screen listener, with two differences. An ad start
 * is dropped, and a click fires onAdOpened right after onAdClicked, so opening is reported on
 * click. A load failure is converted to an AdError, logged under VungleMediationAdapter.TAG and
 * forwarded. A play failure is only logged.
 */
package app.ads.vungle;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.a0_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.BaseAd;
import com.vungle.mediation.VungleInterstitialAdapter;

/**
 * VungleInterstitialAdsListener for interstitial.
 */
public final class VungleInterstitialAdsListener implements a0_2 {

  public final VungleInterstitialAdapter adapter;

  public VungleInterstitialAdsListener(VungleInterstitialAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Ad end is reported as closed; start and impression are not forwarded by this listener.
   */
  @Override
  public final void onAdEnd(BaseAd baseAd) {
    if (VungleInterstitialAdapter.j(adapter) != null) {
      VungleInterstitialAdapter.j(adapter).onAdClosed(adapter);
    }
  }

  @Override
  public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
    // One AdError is built here and used both for the log line and for the forwarded failure.
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());
    if (VungleInterstitialAdapter.j(adapter) != null) {
      VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, error);
    }
  }

  @Override
  public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());
  }

  @Override
  public final void onAdImpression(BaseAd baseAd) {

  }

  @Override
  public final void onAdLeftApplication(BaseAd baseAd) {
    if (VungleInterstitialAdapter.j(adapter) != null) {
      VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter);
    }
  }

  @Override
  public final void onAdLoaded(BaseAd baseAd) {
    if (VungleInterstitialAdapter.j(adapter) != null) {
      VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter);
    }
  }

  /**
   * Left empty; in this listener onAdOpened is sent only from onAdClicked.
   */
  @Override
  public final void onAdStart(BaseAd baseAd) {
  }

  @Override
  public final void onAdClicked(BaseAd baseAd) {
    if (VungleInterstitialAdapter.j(adapter) != null) {
      VungleInterstitialAdapter.j(adapter).onAdClicked(adapter);
      // Opened comes after clicked in this order. So for the target, a click is the point at which
      // the ad counts as opened.
      VungleInterstitialAdapter.j(adapter).onAdOpened(adapter);
    }
  }
}
