// Stand-in for Firebase Instance ID's stored token entry (not served here). Bare.
package instanceid;

public final class TokenEntry {
    public static String encode(String token, long time, String appVersion) {
        return token;
    }
}
