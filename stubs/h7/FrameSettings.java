// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package h7;

public class FrameSettings {
    public int set;
    public final int[] values = new int[10];

    public boolean isSet(int bit) {
        return ((1 << bit) & set) != 0;
    }
}
