// Stand-in for an internal of Firebase Remote Config (realtime backoff) (not served here): declaration only, no caller in the app runs it.
package loader;

import java.util.concurrent.ScheduledExecutorService;

public final class RealtimeClient {
    public InfoStore infoStore;
    public Clock clock;
    public Object taskSource;
    public ScheduledExecutorService executor;

    public boolean isEnabled() {
        return false;
    }

    public void scheduleRetry() {
    }

    public interface InfoStore {
        BackoffInfo load();
    }

    public interface Clock {
        long currentTimeMillis();
    }
}
