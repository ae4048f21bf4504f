/*
 * Pairs a protobuf default instance with the parser taken from it, for use as a marshaller. The
 * constructor rejects a null instance. memoizedSize starts at -1, and threadLocalCache is one slot
 * per thread, shared by all holders.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import rpc.Marshaller;

public final class ProtoHolder implements Marshaller {
    public static final ThreadLocal threadLocalCache = new ThreadLocal<>();
    public final MessageLite defaultInstance;
    public final Parser parser;
    public final int memoizedSize;

    public ProtoHolder(GeneratedMessageLite generatedMessageLite) {
        java.util.Objects.requireNonNull(generatedMessageLite, "defaultInstance cannot be null");
        defaultInstance = generatedMessageLite;
        parser = generatedMessageLite.getParserForType();
        memoizedSize = -1;
    }
}
