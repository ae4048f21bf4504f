// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package zip.error;

public final class ZipCipherException extends Exception {
    public ZipCipherException(String message) {
        super(message);
    }

    public ZipCipherException(String message, int type) {
        super(message);
    }
}
