// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package b0;

public final class i0 extends x_2 {
    public static final i0 a = new i0();
}
