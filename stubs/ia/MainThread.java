// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package ia;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainThread {
    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
