// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package encoding;

public final class ByteEncoding {
    public static final ByteEncoding STANDARD = new ByteEncoding();

    public String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
