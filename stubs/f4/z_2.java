// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class z_2 {
    public static final z_2 a = new z_2();
}
