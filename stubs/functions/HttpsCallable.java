// Stand-in for Firebase Functions' callable client (not served here). No server exists: a call answers with
// the data kept in `results` under the function's name (an empty map when none), so tests can give answers.
package functions;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class HttpsCallable {
    /** Completed once the (absent) provider installation is done: calls chain on it. */
    public static final TaskCompletionSource<Void> pendingTask = new TaskCompletionSource<>();
    public static final Map<String, Object> results = new HashMap<>();

    static {
        pendingTask.setResult(null);
    }

    public final Executor executor = TaskExecutors.MAIN_THREAD;

    public Object answer(String name) {
        Object data = results.get(name);
        return data != null ? data : new HashMap<String, Object>();
    }
}
