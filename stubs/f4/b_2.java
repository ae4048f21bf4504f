// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class b_2 {
    public static final b_2 a = new b_2();
}
