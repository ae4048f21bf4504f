// Stand-in for a Kotlin coroutine type, paired with the coroutines.ExceptionHandler stand-in: bare declaration so
// the library-internal files compile.
package context;

/** kotlin AbstractCoroutineContextElement. */
public abstract class ContextElementBase implements ExecutionContext {
    public final Object key;

    public ContextElementBase(Object key) {
        this.key = key;
    }
}
