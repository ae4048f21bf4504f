// Stand-in for an internal of the Pangle SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.bytedance.sdk.component.Og.pA;

public class oX implements java.io.Closeable  {
    public long pA() { return 0L; }
    public java.io.InputStream KZx() { return null; }

    @Override
    public void close() {}
}
