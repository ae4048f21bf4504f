// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public class n0_2 {
    public static void a(n0_2 ad) {}
    public static void b(n0_2 ad, d4_2 error) {}
}
