// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package p;

public final class FrameLog {
    public static String directionName(int direction) {
        return direction == 0 ? "INBOUND" : "OUTBOUND";
    }
}
