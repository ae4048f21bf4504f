// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package handler;

import android.os.Handler;
import android.os.Looper;

/** Main-thread Handler holder. */
public final class HandlerHolder {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
