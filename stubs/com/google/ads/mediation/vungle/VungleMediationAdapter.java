// Stand-in for the AdMob Vungle mediation adapter (not served here): bare declaration, only the members named by the app's files.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;

public class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";
    public static AdError getAdError(com.vungle.ads.VungleError error) { return new AdError(0, String.valueOf(error), "com.vungle.ads"); }
}
