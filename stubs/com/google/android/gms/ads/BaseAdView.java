// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** A banner: an empty view group that keeps its settings; a load fetches and draws nothing. */
public abstract class BaseAdView extends ViewGroup {
    private AdSize adSize;
    private String adUnitId;
    private OnPaidEventListener onPaidEventListener;
    private AdRequest lastRequest;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize size) { adSize = size; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }
    public ResponseInfo getResponseInfo() { return null; }
    public boolean isLoading() { return false; }

    public void loadAd(AdRequest request) {
        if (destroyed) return;
        lastRequest = request;
    }

    public void pause() {}
    public void resume() {}

    public void destroy() {
        destroyed = true;
        lastRequest = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
