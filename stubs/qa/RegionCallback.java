// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package qa;

public interface RegionCallback {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
