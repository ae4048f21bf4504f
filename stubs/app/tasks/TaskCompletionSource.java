// Stand-in for bolts.TaskCompletionSource, paired with the app.tasks.Task stand-in: bare declaration so the
// library-internal files compile.
package app.tasks;

/** bolts.TaskCompletionSource. */
public class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
    }

    public void setError(Exception error) {
    }

    public void setCancelled() {
    }
}
