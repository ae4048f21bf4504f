package app.ads;

/**
 * Source of the bundled signing key for AppUtils.md5Sign. No key is bundled in this build, so the
 * remote value "lkl" is the only key (md5Sign has no caller in the app).
 */
public final class KeyProvider {
    private static final KeyProvider INSTANCE = new KeyProvider();

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    /** The bundled key's codes, or null when none is bundled. */
    public int[] getEncodedKey() {
        return null;
    }
}
