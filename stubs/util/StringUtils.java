// Stand-in for a string helper of an outside library (gRPC; not served here): joins its parts.
package util;

public final class StringUtils {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
