// Stand-in for the OkHttpClient built from the settings in NetworkConfig: an OkHttpClient with the given proxy.
package ed;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory extends OkHttpClient {
    public NetworkClientFactory(NetworkConfig config) {
        super(builder(config));
    }

    private static OkHttpClient.Builder builder(NetworkConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config.proxy != null) {
            builder.proxy(config.proxy);
        }
        return builder;
    }
}
