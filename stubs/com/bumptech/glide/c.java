// Stand-in for a logging helper that the obfuscator filed under Glide's package (not part of Glide, not served): writes to Logcat.
package com.bumptech.glide;

public class c  {
    public static void y(int level, String tag, String message) {
        android.util.Log.println(level <= 1 ? android.util.Log.DEBUG : android.util.Log.WARN, tag, message);
    }
}
