// Stand-in for the Google Mobile Ads SDK (not served here): bare declaration, only the members named by the app's files.
package com.google.android.gms.ads.mediation;

public interface MediationBannerListener {
    void onAdClicked(MediationBannerAdapter adapter);
    void onAdClosed(MediationBannerAdapter adapter);
    void onAdLeftApplication(MediationBannerAdapter adapter);
    void onAdLoaded(MediationBannerAdapter adapter);
    void onAdOpened(MediationBannerAdapter adapter);
    void onAdFailedToLoad(MediationBannerAdapter adapter, com.google.android.gms.ads.AdError error);
}
