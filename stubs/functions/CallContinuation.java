// Stand-in for Firebase Functions' call step (not served here): the callable's answer, wrapped as the
// HttpsCallableResult (g5.HttpsCallableResult) the app reads.
package functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public final class CallContinuation implements Continuation<Object, Task<Object>> {
    private final HttpsCallable callable;
    private final String name;

    public CallContinuation(HttpsCallable callable, String name, Map<?, ?> params, TaskHolder holder, int kind) {
        this.callable = callable;
        this.name = name;
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) throw task.getException();
        return Tasks.forResult(new g5.HttpsCallableResult(callable.answer(name)));
    }
}
