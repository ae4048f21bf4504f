// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class y_2 {
    public static final y_2 a = new y_2();
}
