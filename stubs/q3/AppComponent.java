// Stand-in for Firebase App Check (not served here): holds the installed provider and the
// token auto-refresh setting; no tokens are fetched.
package q3;

import i3.UserSession;
import u3.Tracker;

public final class AppComponent {
    public final UserSession userSession;
    public Tracker tracker;
    public final AppSettings appSettings = new AppSettings();

    public AppComponent(UserSession userSession) {
        this.userSession = userSession;
    }

    public static final class AppSettings {
        public boolean consentRequired;
    }
}
