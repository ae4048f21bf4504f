// Stand-in for an internal of an SDK stream (not served here): declaration only, no caller in the app runs it.
package stream;

import java.io.IOException;
import java.net.Socket;

public final class StreamPipe {
    public Sink sink;
    public Buffer buffer = new Buffer();
    public Socket socket;
    public Object connection;

    public static final class Buffer {
        public long size;
    }

    public interface Sink {
        void write(Buffer buffer, long byteCount) throws IOException;

        void close() throws IOException;
    }
}
