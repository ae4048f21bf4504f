// Stand-in for an AdMob mediation adapter (not served here): bare declaration, only the members named by the app's files.
package com.google.ads.mediation.admob;

public class AdMobAdapter  {
}
