/*
 * Builds the shared executors once, through the static instance: a background pool chosen by
 * runtime, a single-thread scheduler and a mode-0 DepthLimitedExecutor.
 */
package app.tasks;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorPools {
    public final ExecutorService backgroundExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public final DepthLimitedExecutor boundedExecutor;
    public static final ExecutorPools instance = new ExecutorPools();

    public ExecutorPools() {
        String property = System.getProperty("java.runtime.name");

        // Bounded pool on Android, cached pool elsewhere
        ExecutorService executor;
        // A missing runtime name, or one without "android", gives an unbounded cached pool.
        // Otherwise a ThreadPoolExecutor sized by ExecutorConfig is used. Its queue is unbounded,
        // so it never grows past the core size, and idle core threads stop after one second.
        if (property == null ? true : !property.toLowerCase(Locale.US).contains("android")) {
            executor = Executors.newCachedThreadPool();
        } else {
            int corePoolSize = ExecutorConfig.corePoolSize;
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, ExecutorConfig.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
            executor = threadPoolExecutor;
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        backgroundExecutor = executor;
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        boundedExecutor = new DepthLimitedExecutor(0);
    }
}
