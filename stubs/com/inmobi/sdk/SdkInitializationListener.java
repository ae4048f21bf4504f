// Stand-in for the InMobi SDK (not served here): declaration only.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
