package com.bumptech.glide;

import com.bumptech.glide.manager.v_2;

public final class q_2 implements com.bumptech.glide.manager.a_2 {
    public final r_2 b;
    public final v_2 a;

    public q_2(r_2 requestTracker, v_2 owner) {
        this.b = requestTracker;
        this.a = owner;
    }

    @Override // com.bumptech.glide.manager.a_2
    public final void a(boolean isConnected) {
        if (isConnected) {
            // Disconnect events are ignored. On connect, the call runs while holding b's monitor,
            // so it never interleaves with other code synchronized on b.
            synchronized (b) {
                a.m();
            }
        }
    }
}
