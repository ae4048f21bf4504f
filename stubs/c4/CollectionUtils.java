// Stand-in for a library's global hook (not served here): only holds what is set.
package c4;

public final class CollectionUtils {
    public static volatile Object threadFactory;
}
