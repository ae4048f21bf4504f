// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.util;

public class d_2 {
    public static void a(android.content.Context context, d_2 target) {}
}
