// Stand-in for a library's logging helper (not served here): writes to Logcat, level 1 and below as debug, the rest as warnings.
package logging;

public class Logcat {
    public static void log(int level, String tag, String message) {
        android.util.Log.println(level <= 1 ? android.util.Log.DEBUG : android.util.Log.WARN, tag, message);
    }
}
