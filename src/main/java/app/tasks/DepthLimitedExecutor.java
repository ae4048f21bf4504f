/*
 * In mode 0, each execute raises the calling thread's counter and runs the task inline while the
 * count is at most 15. Deeper calls go to the shared background pool, so the 16th nested call on a
 * thread runs there. The finally block lowers the count again, so only nesting depth is limited,
 * not the total number of calls.
 */
package app.tasks;

import com.bumptech.glide.JobRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Mode 0 keeps a per-thread nesting count in target. Mode 1 passes each runnable, wrapped in JobRunnable,
 * to the given executor.
 */
public final class DepthLimitedExecutor implements Executor {
    public int mode;
    public final Object target;

    public DepthLimitedExecutor() {
        mode = 0;
        target = new ThreadLocal<>();
    }

    /**
     * The int is ignored; this builds the same mode-0 executor as the no-argument constructor.
     */
    public DepthLimitedExecutor(int unused) {
        this();
    }

    public DepthLimitedExecutor(ExecutorService executorService) {
        mode = 1;
        target = executorService;
    }

    public final void decrementDepth() {
        ThreadLocal depth = (ThreadLocal) target;
        Integer current = (Integer) depth.get();
        int valueInt = (current == null ? Integer.valueOf(0) : current).intValue();
        int decreasedValue = valueInt - 1;
        // At zero the entry is removed rather than set to 0, so a thread that is no longer nesting
        // keeps no value.
        if (decreasedValue == 0) {
            depth.remove();
        } else {
            depth.set(decreasedValue);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                // Runs inline until the per-thread nesting depth exceeds 15, then hands off to the background pool
                ThreadLocal threadLocal = (ThreadLocal) target;
                Integer current = (Integer) threadLocal.get();
                int depth = (current == null ? Integer.valueOf(0) : current).intValue() + 1;
                threadLocal.set(depth);
                try {
                    if (depth <= 15) {
                        runnable.run();
                    } else {
                        ExecutorPools.instance.backgroundExecutor.execute(runnable);
                    }
                } finally {
                    decrementDepth();
                }
                break;
            default:
                ((Executor) target).execute(new JobRunnable(runnable, 6));
                break;
        }
    }
}
