// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
// An RxJava Observable.timer, handed on to RxJava.
package ha;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public final class EventStream {
    public final Observable<?> source;

    public EventStream(Observable<?> source) {
        this.source = source;
    }

    public static EventStream timer(long delay, TimeUnit unit) {
        return new EventStream(Observable.timer(delay, unit));
    }

    public EventStream observeOn(io.reactivex.Scheduler scheduler) {
        return new EventStream(source.observeOn(scheduler));
    }
}
