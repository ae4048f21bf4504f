/*
 * Does no work itself: it schedules a TaskCompletionRunnable on the executor and returns null at
 * once, and that runnable settles completion later. In mode 0 the continuation's value is stored
 * as the result; any other mode treats that value as a Task to wait on.
 */
package app.tasks;

import java.util.concurrent.Executor;

import bolts.ExecutorException;

public final class ExecutorContinuation implements TaskContinuation {
    public final int mode;
    public final TaskCompletionSource completion;
    public final TaskContinuation continuation;
    public final Executor executor;

    public ExecutorContinuation(TaskCompletionSource completion, TaskContinuation continuation, DepthLimitedExecutor executor, int mode) {
        this.mode = mode;
        this.completion = completion;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource completion = this.completion;
        TaskContinuation continuation = this.continuation;
        Executor executor = this.executor;
        switch (mode) {
            case 0:
                try {
                    executor.execute(new TaskCompletionRunnable(completion, continuation, task, 0));
                } catch (Exception e) {
                    // If the executor throws instead of accepting the runnable, the error is
                    // wrapped in ExecutorException and set on completion, so the waiters are not
                    // left pending.
                    completion.setError(new ExecutorException(e));
                }
                return null;
            default:
                try {
                    executor.execute(new TaskCompletionRunnable(completion, continuation, task, 1));
                } catch (Exception e) {
                    completion.setError(new ExecutorException(e));
                }
                return null;
        }
    }
}
