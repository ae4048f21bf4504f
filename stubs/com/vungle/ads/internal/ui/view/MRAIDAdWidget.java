// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads.internal.ui.view;

public class MRAIDAdWidget {
    public static boolean a(MRAIDAdWidget widget, android.view.View view, android.view.MotionEvent event) { return false; }
}
