// Stand-in for an internal of the Kotlin stdlib (string concatenation helper, merged) (not served here): declaration only, no app job.
package ab;

public final class d_2 {
    public static String a0(Object value, String prefix) {
        return prefix + value;
    }
}
