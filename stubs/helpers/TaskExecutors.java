// Stand-in for Cloud Firestore's executors (not served here): one background thread for continuations.
package helpers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "store-background");
        t.setDaemon(true);
        return t;
    });
}
