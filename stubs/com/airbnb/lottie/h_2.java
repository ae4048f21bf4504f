// Stand-in for a Remote Config internal callable merged under Lottie's package (not Lottie code):
// kind 7 applies the config settings to the client.
package com.airbnb.lottie;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;
import settings.ConfigSettings;

public final class h_2 implements Callable<Void> {
    public final int kind;
    public final Object a;
    public final Object b;

    public h_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Void call() {
        if (kind == 7) {
            ((RemoteConfigClient) a).settings = (ConfigSettings) b;
        }
        return null;
    }
}
