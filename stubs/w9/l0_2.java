// Stand-in for an internal of grpc-okhttp (logger holder) (not served here): declaration only, no app job.
package w9;

import java.util.logging.Logger;

public final class l0_2 {
    public static final Logger d = Logger.getLogger("io.grpc.okhttp.OkHttpClientTransport");
}
