// Stand-in for the Adjust SDK (not served here): remembers the config; there is no attribution
// server, so an attribution request is answered with an organic (empty) attribution.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

public final class Adjust {
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void getAttribution(OnAttributionReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionRead(new AdjustAttribution()));
    }
}
