// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package holder;

import component.AppComponent;
import i3.UserSession;
import settings.PerfSettings;

/** Firebase Performance Dagger module. */
public class ComponentHolder {
    public PerfSettings fallbackPerfSettings;
    public PerfSettings perfSettings;
    public UserSession session;
    public AppComponent component;
}
