// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package tracing;

public final class TraceMarks {
    public static void startTask() {
    }
}
