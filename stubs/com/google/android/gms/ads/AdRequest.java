// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    final String requestAgent;
    final String adString;
    final Map<Class<?>, Bundle> extras;

    AdRequest(Builder b) {
        requestAgent = b.requestAgent;
        adString = b.adString;
        extras = b.extras;
    }

    public static class Builder {
        String requestAgent;
        String adString;
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder setRequestAgent(String agent) { requestAgent = agent; return this; }
        public Builder setAdString(String s) { adString = s; return this; }
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter, bundle); return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}
