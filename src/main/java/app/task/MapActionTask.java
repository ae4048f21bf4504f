/*
 * Runnable that defers a call on a tc_2 instance together with a Map. Code 0 calls b, and any
 * other code calls a.
 */
package app.task;

import com.inmobi.media.tc_2;

import java.util.Map;

public final class MapActionTask implements Runnable {
    public final int action;
    public final tc_2 target;
    public final Map map;

    public MapActionTask(tc_2 target, Map map, int action) {
        this.action = action;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        int action = this.action;
        Map map = this.map;
        tc_2 listener = this.target;
        switch (action) {
            case 0:
                // The map is handed over as the same reference, with no copy here.
                tc_2.b(listener, map);
                return;
            // Every code except 0, for example 1 or 7, takes this branch.
            default:
                tc_2.a(listener, map);
        }
    }
}
