// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package app.coroutines;

/** kotlinx DisposableHandle. */
public interface DisposableHandle {
    void dispose();
}
