// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
