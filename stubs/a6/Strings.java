// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package a6;

public final class Strings {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start == null ? "null" : start);
    }

    public static String join(StringBuilder sb, String separator, String last) {
        return sb.append(separator).append(last).toString();
    }
}
