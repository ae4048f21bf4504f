// Stand-in for the Google Mobile Ads SDK (not served here): bare declaration, only the members named by the app's files.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdClicked(MediationInterstitialAdapter adapter);
    void onAdClosed(MediationInterstitialAdapter adapter);
    void onAdLeftApplication(MediationInterstitialAdapter adapter);
    void onAdLoaded(MediationInterstitialAdapter adapter);
    void onAdOpened(MediationInterstitialAdapter adapter);
    void onAdFailedToLoad(MediationInterstitialAdapter adapter, com.google.android.gms.ads.AdError error);
}
