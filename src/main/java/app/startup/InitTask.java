/*
 * Packages one of two deferred calls as a Runnable. The constructor used sets kind to 0 or 1 and
 * stores its four arguments in shared fields; payload and listener are typed Object, so either
 * argument set fits. run then casts the fields back and passes them on, in the order each
 * constructor received them.
 */
package app.startup;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.internal.protos.n_2;
import com.vungle.ads.internal.util.q_2;
import com.vungle.ads.u_2;

public final class InitTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final String appId;
    public final long timeoutMillis;
    public final Object listener;

    public InitTask(Context context, String accountId, SdkInitializationListener listener, long timeoutMillis) {
        this.kind = 0;
        this.payload = context;
        this.appId = accountId;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public InitTask(n_2 config, long delay, q_2 callback, String key) {
        this.kind = 1;
        this.payload = config;
        this.timeoutMillis = delay;
        this.listener = callback;
        this.appId = key;
    }

    @Override
    public final void run() {
        // kind is set only by the constructors, so each branch's casts match the types stored
        // there; any kind other than 0 takes the second branch.
        switch (kind) {
            case 0:
                InMobiSdk.a((Context) payload, appId, (SdkInitializationListener) listener, timeoutMillis);
                break;
            default:
                u_2.d((n_2) payload, timeoutMillis, (q_2) listener, appId);
                break;
        }
    }
}
