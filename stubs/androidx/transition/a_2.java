// Stand-in for an internal of Firebase Remote Config (a merged lambda filed under androidx; not androidx code) (not served here): declaration only, no caller in the app runs it.
package androidx.transition;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public final class a_2 implements Continuation {
    public final Object owner;
    public final Object first;
    public final int kind;
    public final Object second;

    public a_2(Object owner, Object first, int kind, Object second) {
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
