// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package com.bumptech.glide.manager;

/** Glide RequestTracker. */
public class v_2 {
    /** restartRequests. */
    public void m() {
    }
}
