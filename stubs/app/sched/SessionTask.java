// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.sched;

public class SessionTask implements Runnable  {
    public final SchedulerSession session;
    public final int action;

    public SessionTask(SchedulerSession session, int action) {
        this.session = session;
        this.action = action;
    }

    @Override
    public void run() {}
}
