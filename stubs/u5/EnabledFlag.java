// Stand-in for Firebase Performance's "collection enabled" setting key (not served here).
package u5;

public final class EnabledFlag {
    private static EnabledFlag instance;
    public final String key = "isEnabled";

    public static synchronized EnabledFlag getInstance() {
        if (instance == null) {
            instance = new EnabledFlag();
        }
        return instance;
    }
}
