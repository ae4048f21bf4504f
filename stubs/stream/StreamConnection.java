// Stand-in for an internal of an SDK stream (not served here): declaration only, no caller in the app runs it.
package stream;

import java.util.concurrent.Executor;

public class StreamConnection {
    public Executor executor;
    public Runnable task;
    public final Object lock = new Object();
    public int limit;

    public void onFailure(Exception e) {
    }

    public void update() {
    }
}
