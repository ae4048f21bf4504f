/*
 * Runnable that defers a call on a tc_2 instance carrying an InMobiAdRequestStatus. Code 0 calls
 * a, and any other code calls b.
 */
package app.task;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.tc_2;

public final class StatusActionTask implements Runnable {
    public final int action;
    public final tc_2 target;
    public final InMobiAdRequestStatus status;

    /**
     * The parameters are target, status, then code. The fields are assigned in a different order,
     * which has no effect.
     */
    public StatusActionTask(tc_2 target, InMobiAdRequestStatus status, int type) {
        this.action = type;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        int type = this.action;
        InMobiAdRequestStatus status = this.status;
        tc_2 listener = this.target;
        switch (type) {
            case 0:
                tc_2.a(listener, status);
                return;
            // Every code except 0 reaches b, so an unexpected value still triggers this call.
            default:
                tc_2.b(listener, status);
                return;
        }
    }
}
