// Stand-in for an internal of the Pangle SDK (not served here): declaration only, no caller in the app runs it.
package com.bytedance.sdk.component.omh;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class SD<V> extends FutureTask<V> {
    public SD(Callable<V> callable, int priority, int kind) {
        super(callable);
    }
}
