// Stand-in for an internal of Firebase Remote Config (a merged lambda filed under androidx; not androidx code) (not served here): declaration only, no caller in the app runs it.
package androidx.privacysandbox.ads.adservices.java.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public final class a_2 implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object task;

    public a_2(int kind, Object owner, Object task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
