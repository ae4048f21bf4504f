// Stand-in for a Kotlin coroutine type, paired with the coroutines.ExceptionHandler stand-in: bare declaration so
// the library-internal files compile.
package context;

/** kotlinx CoroutineContext. */
public interface ExecutionContext {
}
