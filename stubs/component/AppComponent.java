// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package component;

/** Firebase component (Performance module dependency). */
public class AppComponent {
}
