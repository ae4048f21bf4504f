package analytics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannovio.color.colorpaint.MainApplication;

/**
 * The app's analytics helper: events, screen views, ad revenue and the finished-pictures user
 * property, all through Firebase Analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    private static FirebaseAnalytics analytics() {
        return MainApplication.instance == null ? null : FirebaseAnalytics.getInstance(MainApplication.instance);
    }

    /** An event without parameters. */
    public static void logEvent(String name) {
        logEvent(name, null);
    }

    /** An event with parameters. */
    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics analytics = analytics();
        if (analytics != null && name != null) {
            analytics.logEvent(name, params);
        }
    }

    /** The number of finished pictures as a user property. */
    public static void setFinishedCount(int finishedCount) {
        FirebaseAnalytics analytics = analytics();
        if (analytics != null) {
            analytics.setUserProperty("f_count", String.valueOf(finishedCount));
        }
    }

    /** The parameters of a screen view for a fragment. */
    public static Bundle screenViewParams(Fragment fragment, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", fragment == null ? screenName : fragment.getClass().getSimpleName());
        return bundle;
    }

    /** Logs a screen view built by screenViewParams. */
    public static void logScreenView(Bundle screenParams) {
        logEvent("screen_view", screenParams);
    }

    /** The mediation adapter that served an ad, or "" when unknown. */
    public static String adapterName(ResponseInfo responseInfo) {
        if (responseInfo == null || responseInfo.getMediationAdapterClassName() == null) {
            return "";
        }
        return responseInfo.getMediationAdapterClassName();
    }

    /** Ad revenue of a paid event: value in currency units, unit id, adapter and event name. */
    public static void logAdRevenue(String adapter, AdValue value, String eventName) {
        if (value == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putDouble("value", value.getValueMicros() / 1_000_000.0);
        params.putString("currency", value.getCurrencyCode());
        params.putInt("precision", value.getPrecisionType());
        params.putString("adapter", adapter);
        params.putString("ad_event", eventName);
        logEvent("ad_impression_revenue", params);
    }
}
