// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
// RxJava's CompositeDisposable (final) under the obfuscated name: delegates to one.
package ja;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableSet {
    public final CompositeDisposable set = new CompositeDisposable();

    public DisposableSet(int unused) {
    }

    public boolean add(Disposable d) {
        return set.add(d);
    }

    public boolean isDisposed() {
        return set.isDisposed();
    }

    public void dispose() {
        set.dispose();
    }
}
