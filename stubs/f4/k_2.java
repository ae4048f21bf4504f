// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class k_2 {
    public static final k_2 a = new k_2();
}
