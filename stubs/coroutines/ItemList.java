// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package coroutines;

import context.ExecutionContext;

/** kotlinx CoroutineExceptionHandler. */
public interface ItemList {
    void handleException(ExecutionContext context, Throwable exception) throws Exception;
}
