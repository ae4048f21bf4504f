// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package context;

/** kotlin AbstractCoroutineContextElement. */
public abstract class ContextElementBase implements ExecutionContext {
    public final Object key;

    public ContextElementBase(Object key) {
        this.key = key;
    }
}
