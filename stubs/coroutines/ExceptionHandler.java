// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler, whose handleException declares no checked exception
// while PreHandlerExceptionHandler's does: bare declaration so the library-internal files compile.
package coroutines;

import context.ExecutionContext;

/** kotlinx CoroutineExceptionHandler. */
public interface ExceptionHandler {
    void handleException(ExecutionContext context, Throwable exception) throws Exception;
}
