// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.media;

public class tc_2 {
    public static void a(tc_2 t) {}
    public static void b(tc_2 t) {}
    public static void c(tc_2 t) {}
    public static void a(tc_2 t, java.util.Map map) {}
    public static void b(tc_2 t, java.util.Map map) {}
    public static void a(tc_2 t, com.inmobi.ads.InMobiAdRequestStatus status) {}
    public static void b(tc_2 t, com.inmobi.ads.InMobiAdRequestStatus status) {}
    public static void a(tc_2 t, byte[] data) {}
    public static void a(tc_2 t, Yb value) {}
    public static void a(tc_2 t, String value) {}
    public static void a(tc_2 t, n1_2 value) {}
    public static void a(tc_2 t, com.inmobi.ads.AdMetaInfo info) {}
}
