/*
 * A callback run with a task; each caller decides what its return value means.
 */
package app.tasks;

public interface TaskContinuation {
    Object then(Task task);
}
