// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public class u_2 {
    public static void a() {}
    public static void d(com.vungle.ads.internal.protos.n_2 config, long delay, com.vungle.ads.internal.util.q_2 callback, String key) {}
}
