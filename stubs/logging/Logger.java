// Stand-in for an internal of a library logger (not served here): declaration only, no caller in the app runs it.
package logging;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
