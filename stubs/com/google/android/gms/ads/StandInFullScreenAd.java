// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.app.Activity;

/** Shared body of the stand-in full-screen ads: single show, callbacks in the SDK's order. */
public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    /** Shown, impression, then (reward step), then dismissed; a second show or no activity fails to show. */
    protected void present(Activity activity, Runnable rewardStep) {
        if (activity == null || shown) {
            AdError error = new AdError(shown ? 1 : 0, shown ? "The ad has already been shown." : "No activity to show the ad.", MobileAds.ERROR_DOMAIN);
            StandIn.post(() -> {
                FullScreenContentCallback cb = fullScreenContentCallback;
                if (cb != null) cb.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        shown = true;
        StandIn.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (rewardStep != null) rewardStep.run();
            StandIn.post(() -> {
                FullScreenContentCallback after = fullScreenContentCallback;
                if (after != null) after.onAdDismissedFullScreenContent();
            });
        });
    }
}
