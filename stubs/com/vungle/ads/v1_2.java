// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public class v1_2 {
    public static void b(d2_2 ad, VungleError error) {}
}
