// Stand-in for a Firebase Remote Config internal callable (not served here): kind 7 applies the config
// settings to the client.
package remoteconfig;

import java.util.concurrent.Callable;

import settings.ConfigSettings;

public final class SettingsCall implements Callable<Void> {
    public final int kind;
    public final Object a;
    public final Object b;

    public SettingsCall(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Void call() {
        if (kind == 7) {
            ((RemoteConfigClient) a).settings = (ConfigSettings) b;
        }
        return null;
    }
}
