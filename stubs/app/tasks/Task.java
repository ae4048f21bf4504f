// Stand-in for bolts.Task with the fields the copied internals in this package read (the served Bolts keeps them
// private): bare declaration so the library-internal files compile.
package app.tasks;

/** bolts.Task, as its copied internals in this package use it. */
public class Task {
    public final Object lock = new Object();
    public boolean cancelled;
    private Object result;
    private Exception error;

    public boolean isFaulted() {
        return error != null;
    }

    public Exception getError() {
        return error;
    }

    public Object getResult() {
        return result;
    }

    public Task continueWith(TaskContinuation continuation) {
        continuation.then(this);
        return this;
    }
}
