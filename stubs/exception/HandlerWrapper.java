// Stand-in for a Kotlin library internal (internal to the library, so out of reach here): bare declaration so the
// library-internal files compile.
package exception;

import android.os.Handler;

/** kotlinx HandlerContext. */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
