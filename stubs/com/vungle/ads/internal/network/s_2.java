// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.network;

public class s_2 {
    public static void b(s_2 target, String value) {}
}
