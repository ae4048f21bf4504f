// Stand-in for the Mintegral (MBridge) SDK (not served here): keeps the consent status, sends nothing.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() { return SDK; }

    public static final class MBridgeSDK {
        private int consentStatus = -1;

        public void setConsentStatus(Context context, int status) { consentStatus = status; }

        public int getConsentStatus() { return consentStatus; }
    }
}
