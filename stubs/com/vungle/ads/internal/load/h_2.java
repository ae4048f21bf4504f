// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.load;

public class h_2 {
    public static void a(h_2 target) {}
}
