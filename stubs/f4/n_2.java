// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class n_2 {
    public static final n_2 a = new n_2();
}
