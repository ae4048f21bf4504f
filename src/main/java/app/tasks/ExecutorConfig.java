/*
 * When the class loads, it sets the pool bounds from the processor count: core is processors + 1
 * and max is 2 × processors + 1, so 4 processors give 5 and 9.
 */
package app.tasks;

public final class ExecutorConfig {
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final ExecutorConfig instance;
    public final ModeExecutor mainThreadExecutor;

    public ExecutorConfig() {
        mainThreadExecutor = new ModeExecutor();
    }

    static {
        ExecutorConfig executorConfig = new ExecutorConfig();
        instance = executorConfig;
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = availableProcessors + 1;
        maxPoolSize = (availableProcessors * 2) + 1;
    }
}
