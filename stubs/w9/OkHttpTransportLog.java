// Stand-in for an internal of grpc-okhttp (logger holder) (not served here): declaration only, no app job.
package w9;

import java.util.logging.Logger;

public final class OkHttpTransportLog {
    public static final Logger logger = Logger.getLogger("io.grpc.okhttp.OkHttpClientTransport");
}
