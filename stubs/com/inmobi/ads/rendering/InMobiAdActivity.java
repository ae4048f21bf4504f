// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.ads.rendering;

public class InMobiAdActivity extends android.app.Activity {
    public static boolean a(InMobiAdActivity activity, android.view.View view, android.view.MotionEvent event) { return false; }
    public static boolean b(InMobiAdActivity activity, android.view.View view, android.view.MotionEvent event) { return false; }
    public static boolean c(InMobiAdActivity activity, android.view.View view, android.view.MotionEvent event) { return false; }
    public static boolean d(InMobiAdActivity activity, android.view.View view, android.view.MotionEvent event) { return false; }
}
