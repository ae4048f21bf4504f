package app.ads.vungle;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.d1_2;
import com.vungle.ads.d4_2;
import com.vungle.ads.n0_2;
import com.vungle.mediation.VungleInterstitialAdapter;

/**
 * Forwards to k(adapter) only when it is non-null. Start is reported as opened and end as closed.
 */
public final class VungleFullScreenAdListener implements d1_2 {

  public final VungleInterstitialAdapter adapter;

  public VungleFullScreenAdListener(VungleInterstitialAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The end of the ad maps to onAdClosed.
   */
  @Override
  public final void onAdEnd(n0_2 baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClosed(adapter);
    }
  }

  @Override
  public final void onAdFailedToLoad(n0_2 baseAd, d4_2 vungleError) {
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());

    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, error);
    }
  }

  @Override
  public final void onAdFailedToPlay(n0_2 baseAd, d4_2 vungleError) {
    // Play failures are only logged, and k(adapter) is not told.
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    Log.w(VungleMediationAdapter.TAG, error.toString());
  }

  /**
   * Impressions are not forwarded.
   */
  @Override
  public final void onAdImpression(n0_2 baseAd) {

  }

  @Override
  public final void onAdLeftApplication(n0_2 baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter);
    }
  }

  @Override
  public final void onAdLoaded(n0_2 baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter);
    }
  }

  @Override
  public final void onAdStart(n0_2 baseAd) {
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdOpened(adapter);
    }
  }

  @Override
  public final void onAdClicked(n0_2 baseAd) {
    // Only onAdClicked is sent here, because opened is reported from onAdStart.
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClicked(adapter);
    }
  }
}
