package com.bumptech.glide;

import com.bumptech.glide.manager.RequestTracker;

public final class q_2 implements com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener {
    public final RequestManager b;
    public final RequestTracker a;

    public q_2(RequestManager requestTracker, RequestTracker owner) {
        this.b = requestTracker;
        this.a = owner;
    }

    @Override // com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener
    public final void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Disconnect events are ignored. On connect, the call runs while holding b's monitor,
            // so it never interleaves with other code synchronized on b.
            synchronized (b) {
                a.restartRequests();
            }
        }
    }
}
