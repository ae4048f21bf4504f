// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package p;

public final class FrameLog {
    public static String directionName(int direction) {
        return direction == 0 ? "INBOUND" : "OUTBOUND";
    }
}
