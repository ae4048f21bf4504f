// Stand-in for Guava's Preconditions (not served here): checkNotNull with a message, so PaintFillTask compiles.
package checks;

public final class Preconditions {
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
