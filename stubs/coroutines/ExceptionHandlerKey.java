// Stand-in for the key of kotlinx.coroutines' CoroutineExceptionHandler, paired with ExceptionHandler: bare declaration.
package coroutines;

/** kotlinx CoroutineExceptionHandler.Key. */
public final class ExceptionHandlerKey {
    public static final ExceptionHandlerKey value = new ExceptionHandlerKey();
}
