// Stand-in for Firebase Instance ID (not served here; legacy token store). Bare: only what the app's
// library-internal code names.
package com.google.firebase.iid;

import app.dao.TokenStore;
import i3.UserSession;

public class FirebaseInstanceId {
    public static TokenStore store;
    public UserSession app;
    public Metadata metadata;

    public static class Metadata {
        public String getAppVersion() {
            return null;
        }
    }
}
