// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package w9;

public class PendingCall {
    public boolean cancelled;
    public boolean started;
}
