/*
 * Runnable that defers one of three static calls on a b7_2 instance. The call is picked by an
 * action code fixed at construction.
 */
package app.task;

import com.inmobi.media.b7_2;

public final class B7ActionTask implements Runnable {
    public final int action;
    public final b7_2 target;

    public B7ActionTask(b7_2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        b7_2 target = this.target;
        switch (action) {
            case 0:
                b7_2.d(target);
                return;
            case 1:
                b7_2.a(target);
                return;
            // Any code other than 0 or 1, for example 2 or -1, lands here and calls b.
            default:
                b7_2.b(target);
        }
    }
}
