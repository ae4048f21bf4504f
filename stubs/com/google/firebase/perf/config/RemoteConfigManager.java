// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package com.google.firebase.perf.config;

/** Firebase Performance RemoteConfigManager. */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
