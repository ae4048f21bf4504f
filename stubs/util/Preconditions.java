// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package util;

/** Dagger Preconditions. */
public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
