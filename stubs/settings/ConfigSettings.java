// Stand-in for FirebaseRemoteConfigSettings and its builder (not served here).
package settings;

public final class ConfigSettings {
    public long minimumFetchInterval;

    public ConfigSettings() {
    }

    public ConfigSettings(ConfigSettings builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public ConfigSettings setMinimumFetchInterval(long seconds) {
        this.minimumFetchInterval = seconds;
        return this;
    }
}
