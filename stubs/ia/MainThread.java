// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package ia;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainThread {
    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
