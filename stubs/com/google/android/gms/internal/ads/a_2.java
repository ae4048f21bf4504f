// Stand-in for an ad-SDK internal that the app's library-internal files name (not served here): bare declaration.
package com.google.android.gms.internal.ads;

public class a_2  {
    /** Puts four (name, value) pairs: value1 under name1 ... value4 under name4. */
    public static void r(int v1, java.util.HashMap map, String n1, int v2, String n2, int v3, String n3, int v4, String n4) {
        map.put(n1, v1);
        map.put(n2, v2);
        map.put(n3, v3);
        map.put(n4, v4);
    }
    public static void s(Object target) {}
}
