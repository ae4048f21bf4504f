// Stand-in for the Firebase Remote Config SDK (not served here): serves the app's in-app defaults;
// there is no server, so a fetch completes without new values.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import configstore.ConfigContainer;
import executors.DirectExecutor;
import settings.ConfigSettings;

public final class RemoteConfigClient {
    private static RemoteConfigClient instance;

    private final Map<String, String> values = new ConcurrentHashMap<>();
    public final Executor executor = DirectExecutor.INSTANCE;
    public final DefaultsCache defaultsCache = new DefaultsCache();
    public final FetchHandler fetchHandler = new FetchHandler();
    public ConfigSettings settings;

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = getString(key).trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /** Holds the defaults: putting a container makes its values current. */
    public final class DefaultsCache {
        public Task<ConfigContainer> put(ConfigContainer container) {
            JSONObject configs = container.configs;
            Iterator<String> keys = configs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, configs.optString(key));
            }
            return Tasks.forResult(container);
        }
    }

    public static final class FetchHandler {
        /** No server: the fetch succeeds and the current values stay. */
        public Task<Void> fetch(long minimumFetchIntervalSeconds) {
            return Tasks.forResult(null);
        }
    }
}
