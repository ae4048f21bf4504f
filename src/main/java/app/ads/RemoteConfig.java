/*
 * Lazily creates a single object that sets up the remote-config client: built-in defaults, a
 * three-hour minimum fetch interval, and a fetch whose completion goes to a ConfigFetchListener.
 * It also offers typed getters, a retry check driven by "should_use_d", and buildKey, which joins
 * a number parsed from a string resource with the two fixed arrays.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;

import common.ConfigFetchListener;

import configstore.ConfigContainer;

import continuations.TaskContinuation;

import executors.DirectExecutor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.RemoteConfigClient;

import settings.ConfigSettings;

public final class RemoteConfig {

    /**
     * Appended last by buildKey, so its 11 entries fill the final slots of the result.
     */
    public final int[] suffixKey = new int[]{
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    /**
     * Appended by buildKey straight after the part parsed from the resource; its 9 entries come
     * second.
     */
    public final int[] prefixKey = new int[]{
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    /**
     * Assigned once by getInstance() and never reset in this class.
     */
    public static RemoteConfig instance = null;
    /**
     * shouldRetry() allows retries only while this is below 6.
     */
    public int retryCount = 0;

    public RemoteConfig() {
        DirectExecutor executor = DirectExecutor.INSTANCE;

        RemoteConfigClient remoteConfig = RemoteConfigClient.getInstance();

        ConfigSettings settingsBuilder = new ConfigSettings();
        // 10800 seconds is three hours between fetches from the server.
        settingsBuilder.setMinimumFetchInterval(10800L);
        ConfigSettings configSettings = new ConfigSettings(settingsBuilder);

        Map<String, Object> defaultsMap = new HashMap<>();
        defaultsMap.put("country", 8);
        defaultsMap.put("category_language", 8);
        defaultsMap.put("show_flag", 0);
        defaultsMap.put("uuk", "91Fl10");
        defaultsMap.put("should_log", 1);
        defaultsMap.put("cha_ye_count", 4);
        defaultsMap.put("show_h_ad", 0);
        defaultsMap.put("show_rate_count", 5);
        defaultsMap.put("show_update_dialog", 0);
        defaultsMap.put("flag_high_quality", 100);
        defaultsMap.put("should_call", 0);
        defaultsMap.put("should_use_d", 1);
        defaultsMap.put("finish_count", 10);
        defaultsMap.put("enable_per", 0);
        defaultsMap.put("back_ad_show_count", 0);

        // If the string resource cannot be read, the exception is ignored and the other defaults
        // still apply without "milstone_config".
        try {
            defaultsMap.put("milstone_config", MainApplication.instance.getString(R.string.milstone_config));
        } catch (Exception e) {

        }

        // Set the built-in fallback values
        HashMap<String, String> stringDefaults = new HashMap<>();
        // Turns every default into text: byte arrays through the platform charset, and anything
        // else through toString(), so 8 becomes "8".
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        try {
            Date fetchTime = ConfigContainer.DEFAULT_FETCH_TIME;
            // Packs the defaults with DEFAULT_FETCH_TIME and empty arrays and objects, then stores
            // them in the client's defaults cache.
            ConfigContainer defaultsContainer = new ConfigContainer(new JSONObject(stringDefaults), fetchTime,
                    new JSONArray(), new JSONObject(), 0L, new JSONArray());
            remoteConfig.defaultsCache.put(defaultsContainer).onSuccessTask(executor, new TaskContinuation(27));
        } catch (JSONException e) {
            // Bad defaults are only logged. The task from forResult is discarded, and the
            // constructor goes on to the fetch.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }

        // Applies the settings on the client's own executor before the fetch is started.
        Tasks.call(remoteConfig.executor, new remoteconfig.SettingsCall(7, remoteConfig, configSettings));
        // The fetch uses the same 10800-second limit, and its final outcome is delivered to a
        // ConfigFetchListener holding this object and the client.
        remoteConfig.fetchHandler.fetch(10800L)
                .onSuccessTask(executor, new TaskContinuation(28))
                .addOnCompleteListener(new ConfigFetchListener(this, remoteConfig));
    }

    /**
     * Checks twice so that only the first caller pays for the lock, and two racing callers cannot
     * both run the constructor.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Builds keyPart (8 entries), then prefixKey (9), then suffixKey (11), for 28 in all. Returns
     * null when buildKeyPart rejects the resource or any exception occurs.
     */
    public final int[] buildKey() {
        final int[] prefix = prefixKey;
        final int[] suffix = suffixKey;

        try {
            final int[] keyPart = buildKeyPart(MainApplication.instance.getString(R.string.ads_id));
            if (keyPart == null) {
                return null;
            }

            final int resultSize = keyPart.length + prefix.length + suffix.length;
            int[] result = new int[resultSize];
            // Append the first array
            int writeIndex = 0;
            for (int i = 0; i < keyPart.length; i++) {
                // The three lengths add up to resultSize exactly, so this guard never skips a
                // write.
                if (writeIndex < resultSize) {
                    result[writeIndex] = keyPart[i];
                }
                writeIndex += 1;
            }
            // Append the second array
            for (int i = 0; i < prefix.length; i++) {
                if (writeIndex < resultSize) {
                    result[writeIndex] = prefix[i];
                }
                writeIndex += 1;
            }
            // Append the third array
            for (int i = 0; i < suffix.length; i++) {
                if (writeIndex < resultSize) {
                    result[writeIndex] = suffix[i];
                }
                writeIndex += 1;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** The remote value of key as a number (its default when not fetched; 0 when unknown). */
    public final long getLong(String key) {
        return RemoteConfigClient.getInstance().getLong(key);
    }

    /** The remote value of key as text (its default when not fetched; "" when unknown). */
    public final String getString(String key) {
        return RemoteConfigClient.getInstance().getString(key);
    }

    /**
     * True only when "should_use_d" is positive and retryCount is below 6. With the default 1, a
     * count of 5 gives true and a count of 6 gives false.
     */
    public final boolean shouldRetry() {
        long shouldUseD = RemoteConfigClient.getInstance().getLong("should_use_d");
        return shouldUseD > 0L && retryCount < 6;
    }

    /**
     * Parses the whole string as an int and puts it in the seventh of eight slots, so "5" yields 5
     * at index 6. Zero or non-numeric text gives null, while negative numbers are accepted.
     */
    private int[] buildKeyPart(String baseKey) {
        try {
            final int keyPart = Integer.parseInt(baseKey);
            return keyPart == 0 ? null : new int[]{0, 0, 0, 0, 0, 0, keyPart, 0};
        } catch (Exception e) {
            return null;
        }
    }
}
