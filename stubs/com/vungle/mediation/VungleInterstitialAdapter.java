// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.mediation;

public class VungleInterstitialAdapter implements com.google.android.gms.ads.mediation.MediationBannerAdapter, com.google.android.gms.ads.mediation.MediationInterstitialAdapter {
    public static com.google.android.gms.ads.mediation.MediationBannerListener j(VungleInterstitialAdapter adapter) { return null; }
    public static com.google.android.gms.ads.mediation.MediationInterstitialListener k(VungleInterstitialAdapter adapter) { return null; }
}
