// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public interface a0_2 {
    void onAdClicked(BaseAd baseAd);
    void onAdEnd(BaseAd baseAd);
    void onAdFailedToLoad(BaseAd baseAd, VungleError error);
    void onAdFailedToPlay(BaseAd baseAd, VungleError error);
    void onAdImpression(BaseAd baseAd);
    void onAdLeftApplication(BaseAd baseAd);
    void onAdLoaded(BaseAd baseAd);
    void onAdStart(BaseAd baseAd);
}
