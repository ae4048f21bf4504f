// Stand-in for an internal of Firebase Remote Config (realtime backoff; not served here): the continuation that runs once
// the chained task is done, failed or not. Declaration only, no caller in the app runs it.
package loader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public final class ChainedTaskContinuation implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object task;

    public ChainedTaskContinuation(int kind, Object owner, Object task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
