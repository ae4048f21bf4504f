// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal;

public class x_2 {
    public static void e(y_2 target, com.vungle.ads.VungleError error) {}
}
