/*
 * Disposable handle that cancels a scheduled task by removing its runnable from the wrapped
 * handler's pending callbacks when disposed.
 */
package exception;

import kotlinx.coroutines.DisposableHandle;

public final class RunnableDisposable implements DisposableHandle {
    public final HandlerWrapper handler;
    public final Runnable task;

    @Override
  public final void dispose() {
    this.handler.handler.removeCallbacks(this.task);
  }

  public RunnableDisposable(HandlerWrapper handler, Runnable task) {
    this.handler = handler;
    this.task = task;
  }
}
