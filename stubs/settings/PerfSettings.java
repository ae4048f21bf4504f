// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package settings;

/** Firebase Performance settings. */
public class PerfSettings {
}
