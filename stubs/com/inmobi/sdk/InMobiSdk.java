// Stand-in for the InMobi SDK (not served here): keeps the consent object, initialises nothing, sends nothing.
package com.inmobi.sdk;

import android.content.Context;
import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;
    private static JSONObject gdprConsent;

    private InMobiSdk() {}

    public static boolean isSDKInitialized() { return initialized; }

    public static void updateGDPRConsent(JSONObject consent) { gdprConsent = consent; }

    public static JSONObject getGDPRConsent() { return gdprConsent; }

    // SDK internals named by the app's library-internal task files: bare.
    public static void a(Context context, String accountId, SdkInitializationListener listener, long timeoutMillis) {}

    public static void b() {}

    public static void c(SdkInitializationListener listener, String error) {}
}
