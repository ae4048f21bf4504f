/*
 * Builds AdMob requests that carry the configured request agent and an AdMobAdapter extras bundle
 * setting the query info type. A request gets an ad string only when the string passed in is
 * non-empty.
 */
package app.ads2;

import adconfig.AdRequestConfig;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public final AdRequestConfig config;

    public AdRequestFactory(AdRequestConfig config) {
        this.config = config;
    }

    public final AdRequest buildRequest(String adString) {
        // adString must not be null, because isEmpty is called on it.
        return adString.isEmpty() ? createBuilder().build() : createBuilder().setAdString(adString).build();
    }

    public final AdRequest.Builder createBuilder() {
        Bundle extras = new Bundle();
        extras.putString("query_info_type", "requester_type_5");
        return new AdRequest.Builder().setRequestAgent(this.config.requestAgent).addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
