// Stand-in for a Firebase Remote Config internal callable (not served here): kind 7 applies the config
// settings to the client.
package remoteconfig;

import java.util.concurrent.Callable;

import settings.ConfigSettings;

public final class SettingsCall implements Callable<Void> {
    public final int kind;
    public final Object client;
    public final Object settings;

    public SettingsCall(int kind, Object client, Object settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (kind == 7) {
            ((RemoteConfigClient) client).settings = (ConfigSettings) settings;
        }
        return null;
    }
}
