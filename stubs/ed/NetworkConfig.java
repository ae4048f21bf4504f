// Stand-in for OkHttpClient.Builder's fields as MainApplication sets them (not OkHttp code).
package ed;

import java.net.Proxy;

public final class NetworkConfig {
    public Proxy proxy;
    public Object routeCache;
}
