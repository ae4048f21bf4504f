// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package com.google.firebase.perf.session;

/** Firebase Performance SessionManager. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
