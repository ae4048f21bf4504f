// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package app.coroutines;

/** kotlinx CancellableContinuation. */
public interface Continuation {
    void resumeWith(Object result);

    boolean cancel(Throwable cause);
}
