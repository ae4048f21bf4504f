// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package result;

/** SmartRefreshLayout refresh state (RefreshState), as named by app.callback.ResultCallback. */
public final class Result {
}
