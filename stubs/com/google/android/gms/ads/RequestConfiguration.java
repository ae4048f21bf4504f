// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfiguration {
    private final List<String> testDeviceIds;

    RequestConfiguration(List<String> ids) { testDeviceIds = ids; }

    public List<String> getTestDeviceIds() { return testDeviceIds; }

    public static final class Builder {
        private final List<String> ids = new ArrayList<>();
        public Builder setTestDeviceIds(List<String> list) { ids.clear(); if (list != null) ids.addAll(list); return this; }
        public RequestConfiguration build() { return new RequestConfiguration(new ArrayList<>(ids)); }
    }
}
