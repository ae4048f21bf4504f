// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package w3;

public class TaskStep {
    public TaskStep(TaskStep step, int kind) {
    }
}
