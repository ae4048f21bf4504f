// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class h_2 {
    public static final h_2 a = new h_2();
}
