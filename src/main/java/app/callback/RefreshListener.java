/*
 * Declares one callback, onRefresh, which takes no arguments and returns nothing.
 */
package app.callback;

public interface RefreshListener {
    void onRefresh();
}
