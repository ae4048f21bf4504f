// Stand-in for an internal of an SDK connection (not served here): declaration only, no caller in the app runs it.
package connection;

public class ConnectionManager {
    public boolean isActive() {
        return false;
    }

    public void setStatus(LoadStatus status, state.LoadState state) {
    }
}
