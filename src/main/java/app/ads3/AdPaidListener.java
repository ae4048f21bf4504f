package app.ads3;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import analytics.Analytics;

/**
 * Logs an ad's paid event as impression revenue under its event name, with the mediation adapter
 * that served it.
 */
public final class AdPaidListener implements OnPaidEventListener {
    public final String adapterName;
    public final String eventName;

    public AdPaidListener(String adapterName, String eventName) {
        this.adapterName = adapterName;
        this.eventName = eventName;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Analytics.logAdRevenue(adapterName, adValue, eventName);
    }
}
