// Stand-in for the Vungle (Liftoff) ads SDK (not served here): keeps the consent it is given, sends nothing.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprStatus;
    private static String gdprMessageVersion;

    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = messageVersion;
    }

    public static Boolean getGDPRStatus() { return gdprStatus; }
    public static String getGDPRMessageVersion() { return gdprMessageVersion; }
}
