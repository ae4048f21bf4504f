package reward;

/**
 * Signing helper of AppUtils.md5Sign: the text to hash is the payload followed by the key.
 */
public final class SignHelper {
    private SignHelper() {
    }

    public static String applyKey(String payload, String key) {
        if (payload == null || key == null) {
            return null;
        }
        return payload + key;
    }
}
