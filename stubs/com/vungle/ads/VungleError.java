// Stand-in for an internal of the Vungle (Liftoff) ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.vungle.ads;

public class VungleError extends Exception {
}
