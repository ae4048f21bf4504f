// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.ui;

public class l_2 {
    public static void c(l_2 target, android.webkit.WebView view) {}
}
