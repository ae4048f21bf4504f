package com.bumptech.glide;

import com.bumptech.glide.manager.v_2;

public final class RequestManagerConnectivityListener implements com.bumptech.glide.manager.a_2 {
    public final r_2 requestManager;
    public final v_2 requestTracker;

    public RequestManagerConnectivityListener(r_2 requestManager, v_2 requestTracker) {
        this.requestManager = requestManager;
        this.requestTracker = requestTracker;
    }

    @Override // com.bumptech.glide.manager.a_2
    public final void a(boolean isConnected) {
        if (isConnected) {
            // Disconnect events are ignored. On connect, the call runs while holding the request
            // manager's monitor, so it never interleaves with other code synchronized on it.
            synchronized (requestManager) {
                requestTracker.m();
            }
        }
    }
}
