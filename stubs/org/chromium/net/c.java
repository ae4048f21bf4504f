// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package org.chromium.net;

public interface c {
    java.nio.channels.FileChannel a() throws java.io.IOException;
}
