// Stand-in for an internal of the Unity Ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager m) {}
    public static void b(BiddingBaseManager m, String value) {}
    public static void c(BiddingBaseManager m, com.unity3d.services.ads.gmascar.models.BiddingSignals signals) {}
}
