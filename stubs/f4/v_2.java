// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class v_2 {
    public static final v_2 a = new v_2();
}
