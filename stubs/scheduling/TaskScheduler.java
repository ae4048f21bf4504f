// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package scheduling;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
}
