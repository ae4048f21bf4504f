// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class s_2 {
    public static final s_2 a = new s_2();
}
