// Stand-in for an internal of the Kotlin stdlib (ArraysKt, merged) (not served here): declaration only, no app job.
package g7;

import java.util.Arrays;
import java.util.List;

public final class c {
    public static <T> List<T> f0(T[] array) {
        return Arrays.asList(array);
    }
}
