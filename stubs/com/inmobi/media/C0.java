// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.media;

public class C0 {
}
