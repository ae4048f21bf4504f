// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public interface d1_2 {
    void onAdClicked(n0_2 baseAd);
    void onAdEnd(n0_2 baseAd);
    void onAdFailedToLoad(n0_2 baseAd, d4_2 error);
    void onAdFailedToPlay(n0_2 baseAd, d4_2 error);
    void onAdImpression(n0_2 baseAd);
    void onAdLeftApplication(n0_2 baseAd);
    void onAdLoaded(n0_2 baseAd);
    void onAdStart(n0_2 baseAd);
}
