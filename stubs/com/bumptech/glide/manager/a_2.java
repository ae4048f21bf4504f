// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package com.bumptech.glide.manager;

/** Glide ConnectivityMonitor.ConnectivityListener. */
public interface a_2 {
    void a(boolean isConnected);
}
