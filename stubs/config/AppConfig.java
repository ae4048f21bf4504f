// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package config;

/** Firebase Performance ConfigResolver. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
