package app.callback;

import refresh.RefreshKernel;
import result.Result;

public interface ResultCallback {

    /**
     * Receives the kernel and two separate Result values in one call.
     */
    void onResult(RefreshKernel refreshKernel, Result callJava, Result callKtx);
}
