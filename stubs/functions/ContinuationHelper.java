// Stand-in for Firebase Functions' token step (not served here): no App Check or auth token, so it just passes on.
package functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ContinuationHelper implements Continuation<Object, Task<Object>> {
    public ContinuationHelper(HttpsCallable callable, TaskHolder holder, int kind) {
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) throw task.getException();
        return Tasks.forResult(null);
    }
}
