// Stand-in for an internal of Firebase Remote Config (realtime backoff; not served here): the continuation that runs once
// both fetches are done. Declaration only, no caller in the app runs it.
package loader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public final class FetchedTasksContinuation implements Continuation {
    public final Object owner;
    public final Object first;
    public final int kind;
    public final Object second;

    public FetchedTasksContinuation(Object owner, Object first, int kind, Object second) {
        this.owner = owner;
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
