/*
 * Mode picks where a runnable runs: 0 posts it to the main looper, 1 posts it to the HandlerHolder
 * handler, and any other value runs it right away on the calling thread. The posting modes return
 * before the task runs.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import handler.HandlerHolder;

public final class ModeExecutor implements Executor {
    public int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    public ModeExecutor() {
        this(0);
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                new Handler(Looper.getMainLooper()).post(runnable);
                break;
            case 1:
                HandlerHolder.getHandler().post(runnable);
                break;
            case 2:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
