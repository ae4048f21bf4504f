/*
 * Presents a protobuf message as an InputStream that serializes on first read. Until then,
 * available reports the message's serialized size. The first read then writes the whole message
 * into the caller's array or turns it into a byte array stream that later reads drain. After that,
 * message is null and only byteStream, or nothing, is left.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import rpc.Drainable;
import rpc.KnownLength;

public final class MessageInputStream extends InputStream implements KnownLength, Drainable {
    public MessageLite message;
    public final Parser parser;
    public ByteArrayInputStream byteStream;

    public MessageInputStream(MessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (byteStream != null) {
            return byteStream.available();
        } else {
            return 0;
        }
    }

    @Override
    public int read() {
        if (message != null) {
            byteStream = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (byteStream != null) {
            return byteStream.read();
        } else {
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int size = message.getSerializedSize();
            // An empty message ends the stream at once with -1.
            if (size == 0) {
                message = null;
                byteStream = null;
                return -1;
            } else {
                // When len covers the whole message, it is encoded straight into b with no extra
                // array, and checkNoSpaceLeft confirms that exactly size bytes were written. For
                // example, a 40-byte message read with len 64 returns 40, and the next read
                // returns -1.
                if (len >= size) {
                    CodedOutputStream output = CodedOutputStream.newInstance(b, off, size);
                    message.writeTo(output);
                    output.flush();
                    output.checkNoSpaceLeft();

                    message = null;
                    byteStream = null;
                    return size;
                } else {
                    byteStream =  new ByteArrayInputStream(message.toByteArray());
                    message = null;
                }
            }
        }
        if (byteStream != null) {
            return byteStream.read(b, off, len);
        } else {
            return -1;
        }
    }
}
