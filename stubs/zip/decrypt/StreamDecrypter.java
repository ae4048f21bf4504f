// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package zip.decrypt;

public interface StreamDecrypter {
    int decrypt(byte[] buffer, int start, int length) throws zip.error.ZipCipherException;
}
