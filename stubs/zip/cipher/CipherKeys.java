// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package zip.cipher;

public final class CipherKeys {
    public final int[] keys = new int[3];

    public byte nextKeyByte() {
        return 0;
    }

    public void update(byte b) {
    }
}
