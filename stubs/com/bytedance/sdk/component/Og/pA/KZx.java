// Stand-in for an internal of the Pangle SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.bytedance.sdk.component.Og.pA;

public interface KZx  {
    void pA(Og_2 call, java.io.IOException error);
    void pA(Og_2 call, DX response);
}
