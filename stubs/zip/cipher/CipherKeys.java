// Stand-in for zip4j's ZipCryptoEngine, whose keys the served zip4j keeps private: bare declaration so
// PaintFillTask compiles.
package zip.cipher;

public final class CipherKeys {
    public final int[] keys = new int[3];

    public byte nextKeyByte() {
        return 0;
    }

    public void update(byte b) {
    }
}
