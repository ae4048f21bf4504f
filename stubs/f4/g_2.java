// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class g_2 {
    public static final g_2 a = new g_2();
}
