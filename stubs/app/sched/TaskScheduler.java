// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.sched;

public class TaskScheduler  {
    public app.paint.misc.DispatchTask dispatchTask;
    public Object pendingItem;

    public void post(Runnable task) {}
}
