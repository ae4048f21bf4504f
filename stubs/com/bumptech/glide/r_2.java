// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package com.bumptech.glide;

/** Glide RequestManager, as the copied connectivity listener RequestManagerConnectivityListener names it (a lock). */
public final class r_2 {
}
