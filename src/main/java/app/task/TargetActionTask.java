/*
 * Runnable that defers one of three static calls on a tc_2 instance. Code 0 calls c, code 1 calls
 * b, and the rest call a.
 */
package app.task;

import com.inmobi.media.tc_2;

public final class TargetActionTask implements Runnable {
    public final int action;
    public final tc_2 target;

    public TargetActionTask(tc_2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        tc_2 listener = this.target;
        switch (action) {
            case 0:
                tc_2.c(listener);
                return;
            case 1:
                tc_2.b(listener);
                return;
            // Codes other than 0 and 1, for example 2 or -1, fall through to tc_2.a.
            default:
                tc_2.a(listener);
        }
    }
}
