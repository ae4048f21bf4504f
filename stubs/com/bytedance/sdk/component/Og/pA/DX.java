// Stand-in for an internal of the Pangle SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.bytedance.sdk.component.Og.pA;

public class DX implements java.io.Closeable  {
    public boolean ZZv() { return false; }
    public int KZx() { return 0; }
    public String ML() { return null; }
    public oX JG() { return null; }

    @Override
    public void close() {}
}
