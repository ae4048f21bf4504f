/*
 * Runnable that defers one of five static calls that take no arguments. The call is picked by a
 * code fixed at construction.
 */
package app.task;

import com.inmobi.media.u2_2;
import com.inmobi.media.ud_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class NoArgActionTask implements Runnable {
    public final int action;

    public NoArgActionTask(int type) {
        this.action = type;
    }

    @Override
    public final void run() {
        // No target is held, so the task depends only on the code. Codes 0 to 3 map to named
        // calls.
        switch (this.action) {
            case 0:
                u2_2.a();
                return;
            case 1:
                ud_2.b();
                return;
            case 2:
                InMobiSdk.b();
                return;
            case 3:
                InMobiUnifiedIdService.a();
                return;
            // Code 4 and any other unmatched value, negative ones included, end up calling u_2.a.
            default:
                com.vungle.ads.u_2.a();
        }
    }
}
