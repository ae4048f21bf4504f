// Stand-in for Firebase Instance ID's token store (not served here). Bare.
package app.dao;

public class TokenStore {
    public Object prefs;

    public static String tokenKey(String subtype, String senderId, String scope) {
        return subtype + "|T|" + senderId + "|" + scope;
    }
}
