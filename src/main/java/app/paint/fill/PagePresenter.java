package app.paint.fill;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page presenter whose host keeps the subscriptions of its timers (DispatchTask kind 0). No
 * caller in the tree builds one.
 */
public final class PagePresenter {
    public Host host = new Host();

    public static final class Host {
        public final CompositeDisposable disposables = new CompositeDisposable();
    }
}
