// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package style;

/** SmartRefreshLayout SpinnerStyle. */
public final class SpinnerStyle {
}
