// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void onAdClosed();
    void onAdOpened();
    void reportAdClicked();
    void reportAdImpression();
    void onUserEarnedReward();
    void onVideoComplete();
}
