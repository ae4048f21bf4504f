// Stand-in for an internal of the Pangle SDK (not served here): declaration only, no caller in the app runs it.
package com.bytedance.sdk.component.omh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JG {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void Og(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static ExecutorService KZx() {
        return POOL;
    }
}
