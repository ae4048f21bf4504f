package app.paint.fill;

/**
 * The step DispatchTask hands to its 1 s timer (kind 0) or wraps around a header list (kind 14).
 * No caller in the tree reaches either.
 */
public final class TaskAction {
    public final Object target;
    public final int kind;

    public TaskAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
