// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package coroutines;

/** kotlinx CoroutineExceptionHandler.Key. */
public final class LoadStatus {
    public static final LoadStatus value = new LoadStatus();
}
