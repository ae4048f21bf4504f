// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.media;

public class ed_2 {
    public static void a(fd_2 t) {}
}
