// Stand-in for Cronet's file channel provider of an upload body (not served here): bare declaration so
// PaintFillTask compiles.
package org.chromium.net;

public interface FileChannelProvider {
    java.nio.channels.FileChannel getChannel() throws java.io.IOException;
}
