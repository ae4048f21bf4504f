// Stand-in for an internal of the Pangle SDK (video cache proxy) (not served here): declaration only, no caller in the app runs it.
package proxy;

import android.util.SparseArray;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProxyServer {
    public ServerSocket serverSocket;
    public int port;
    public final AtomicInteger state = new AtomicInteger();
    public final SparseArray<Object> taskSets = new SparseArray<>();

    public static String getHost() {
        return "127.0.0.1";
    }

    public void shutdown() {
        state.set(2);
    }
}
