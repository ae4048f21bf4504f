// Stand-in for an AdMob mediation adapter (not served here): bare declaration, only the members named by the app's files.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter  {
    public static final String TAG = "PangleMediationAdapter";
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.pangle";
}
