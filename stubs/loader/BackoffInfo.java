// Stand-in for an internal of Firebase Remote Config (realtime backoff) (not served here): declaration only, no caller in the app runs it.
package loader;

import java.util.Date;

public final class BackoffInfo {
    public Date waitUntil = new Date(0L);
}
