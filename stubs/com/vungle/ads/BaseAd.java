// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public class BaseAd {
    public static void a(BaseAd ad) {}
    public static void b(BaseAd ad, VungleError error) {}
}
