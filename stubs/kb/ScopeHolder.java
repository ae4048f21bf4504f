// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package kb;

/** A coroutine scope owner. */
public class ScopeHolder {
}
