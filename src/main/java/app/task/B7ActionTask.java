package app.task;

import com.inmobi.media.b7_2;

/**
 * Action 0 runs d, 1 runs a, and every other value runs b. The method letters do not follow the
 * action numbers.
 */
public final class B7ActionTask implements Runnable {
    public final int action;
    public final b7_2 target;

    public B7ActionTask(b7_2 target, int magnets) {
        this.action = magnets;
        this.target = target;
    }

    @Override
    public final void run() {
        int magnet = this.action;
        b7_2 b7Yb = this.target;
        switch (magnet) {
            case 0:
                b7_2.d(b7Yb);
                return;
            case 1:
                b7_2.a(b7Yb);
                return;
            default:
                b7_2.b(b7Yb);
        }
    }
}
