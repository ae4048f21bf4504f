// Stand-in for the Adjust SDK's attribution callback (not served here).
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
