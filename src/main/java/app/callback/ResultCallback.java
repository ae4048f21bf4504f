package app.callback;

import refresh.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface ResultCallback {

    /**
     * Receives the kernel and two separate RefreshState values in one call.
     */
    void onResult(RefreshKernel refreshKernel, RefreshState callJava, RefreshState callKtx);
}
