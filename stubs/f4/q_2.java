// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class q_2 {
    public static final q_2 a = new q_2();
}
