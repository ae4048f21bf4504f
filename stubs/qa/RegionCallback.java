// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package qa;

public interface RegionCallback {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
