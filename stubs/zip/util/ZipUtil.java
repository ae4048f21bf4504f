// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package zip.util;

public final class ZipUtil {
    public static byte[] passwordToBytes(char[] password, boolean utf8) {
        return new String(password).getBytes(utf8 ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
