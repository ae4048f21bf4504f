// Stand-in for an internal of the Pangle SDK (not served here): declaration only, no caller in the app runs it.
package proxy;

import java.util.concurrent.Callable;

public final class PingTask implements Callable<Boolean> {
    public final String host;
    public final int port;

    public PingTask(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public Boolean call() {
        return Boolean.FALSE;
    }
}
