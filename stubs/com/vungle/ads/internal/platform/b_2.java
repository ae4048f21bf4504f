// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.platform;

public class b_2 {
    public static void b(b_2 target, androidx.core.util.Consumer consumer) {}
}
