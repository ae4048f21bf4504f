// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
// Subscribes an Observable with an onNext consumer (RxJava's subscribe).
package qa;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class StreamSubscriber {
    public final io.reactivex.Observable<?> stream;
    public final Object onError;
    public final Object onNext;

    public StreamSubscriber(io.reactivex.Observable<?> stream, Object onError, Object onNext) {
        this.stream = stream;
        this.onError = onError;
        this.onNext = onNext;
    }

    @SuppressWarnings("unchecked")
    public Disposable subscribe() {
        Consumer<Object> next = onNext instanceof Consumer ? (Consumer<Object>) onNext : v -> { };
        return ((io.reactivex.Observable<Object>) stream).subscribe(next, t -> { });
    }
}
