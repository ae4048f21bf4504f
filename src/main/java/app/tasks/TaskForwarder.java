/*
 * Copies a follow-up task's final state onto the owner's completion source. Cancellation is
 * checked first, then a fault with its error, and otherwise the result is copied. The cancelled
 * flag is read while holding task.lock.
 */
package app.tasks;

public final class TaskForwarder implements TaskContinuation {
    public final TaskCompletionRunnable owner;

    public TaskForwarder(TaskCompletionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionRunnable owner = this.owner;
        boolean canceled;
        synchronized (task.lock) {
            canceled = task.cancelled;
        }
        TaskCompletionSource completion = owner.completion;
        if (canceled) {
            completion.setCancelled();
        } else if (task.isFaulted()) {
            completion.setError(task.getError());
        } else {
            completion.setResult(task.getResult());
        }
        return null;
    }
}
