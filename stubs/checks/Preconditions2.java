// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package checks;

public final class Preconditions2 {
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
