// Stand-in for FirebasePerformance (not served here): keeps the collection switch in its own
// preferences; nothing is traced or sent.
package s5;

import android.content.Context;
import android.content.SharedPreferences;

import i3.UserSession;

public final class PerformanceManager {
    private static PerformanceManager instance;
    public static final Logger logger = new Logger();

    public final Settings settings;
    public Boolean collectionEnabled;

    private PerformanceManager(Context context) {
        settings = new Settings(context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE));
        collectionEnabled = settings.isCollectionEnabled();
    }

    public static synchronized PerformanceManager getInstance() {
        if (instance == null) {
            instance = new PerformanceManager(UserSession.getInstance().context);
        }
        return instance;
    }

    public static final class Logger {
        public boolean logcatEnabled;
    }

    public static final class Settings {
        public final Preferences preferences;

        Settings(SharedPreferences sharedPreferences) {
            preferences = new Preferences(sharedPreferences);
        }

        /** Not set in the (absent) manifest metadata: never permanently off. */
        public boolean isPermanentlyDisabled() {
            return false;
        }

        public Boolean isCollectionEnabled() {
            SharedPreferences p = preferences.sharedPreferences;
            // When the "isEnabled" key is absent, collection counts as on; FirebasePerformance
            // reads the manifest metadata before it falls back to on.
            return p.contains("isEnabled") ? p.getBoolean("isEnabled", true) : Boolean.TRUE;
        }
    }

    public static final class Preferences {
        public final SharedPreferences sharedPreferences;

        Preferences(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }

        public void putBoolean(String key, boolean value) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
