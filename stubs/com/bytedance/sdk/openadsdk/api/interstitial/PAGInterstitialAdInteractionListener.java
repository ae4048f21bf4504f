// Stand-in for an internal of the Pangle SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener  {
    void onAdClicked();
    void onAdDismissed();
    void onAdShowed();
}
