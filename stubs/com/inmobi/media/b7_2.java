// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.media;

public class b7_2 {
    public static void a(b7_2 t) {}
    public static void b(b7_2 t) {}
    public static void d(b7_2 t) {}
}
