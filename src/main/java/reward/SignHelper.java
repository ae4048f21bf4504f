package reward;

/**
 * Signing helper of AppUtils.md5Sign: the text to hash is the payload followed by the key.
 */
public final class RewardedLoadCallback {
    private RewardedLoadCallback() {
    }

    public static String applyKey(String payload, String key) {
        if (payload == null || key == null) {
            return null;
        }
        return payload + key;
    }
}
