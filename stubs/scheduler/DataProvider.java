// Stand-in for Firebase datatransport's scheduler built by a Dagger factory (not served here). Bare.
package scheduler;

import java.util.concurrent.Executor;
import persistence.TimeSource;
import sync.TaskRunner;

public class DataProvider {
    public DataProvider(Executor executor, TimeSource clock, ConfigProvider config, TaskRunner runner) {
    }
}
