// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package context;

/** kotlinx CoroutineContext. */
public interface ExecutionContext {
}
