/*
 * Runs a continuation on a task and settles completion with the outcome. Mode 0 stores the
 * returned value. Other modes treat that value as a Task and finish only when it does, through a
 * TaskForwarder. In both modes a CancellationException cancels completion, and any other exception
 * becomes its error.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

public final class TaskCompletionRunnable implements Runnable {
    public final int mode;
    public final TaskCompletionSource completion;
    public final TaskContinuation continuation;
    public final Task task;

    public TaskCompletionRunnable(TaskCompletionSource completion, TaskContinuation continuation, Task task, int mode) {
        this.mode = mode;
        this.completion = completion;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    completion.setResult(continuation.then(task));
                } catch (CancellationException e) {
                    completion.setCancelled();
                } catch (Exception e) {
                    completion.setError(e);
                }
                break;
            default:
                try {
                    Task then = (Task) continuation.then(task);
                    // A null follow-up task counts as finished with a null result, not as an
                    // error.
                    if (then == null) {
                        completion.setResult(null);
                    } else {
                        then.continueWith(new TaskForwarder(this));
                    }
                } catch (CancellationException e) {
                    completion.setCancelled();
                } catch (Exception e) {
                    completion.setError(e);
                }
                break;
        }
    }
}
