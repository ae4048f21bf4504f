package com.bumptech.glide;

import com.bumptech.glide.manager.RequestTracker;

public final class RequestManagerConnectivityListener implements com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener {
    public final RequestManager requestManager;
    public final RequestTracker requestTracker;

    public RequestManagerConnectivityListener(RequestManager requestManager, RequestTracker requestTracker) {
        this.requestManager = requestManager;
        this.requestTracker = requestTracker;
    }

    @Override // com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener
    public final void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Disconnect events are ignored. On connect, the call runs while holding the request
            // manager's monitor, so it never interleaves with other code synchronized on it.
            synchronized (requestManager) {
                requestTracker.restartRequests();
            }
        }
    }
}
