package c8;

import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import app.data.RemoteSync;

/**
 * The app's Adjust attribution callback: a non-organic attribution (a network other than
 * "Organic") is sent on like an install referrer.
 */
public final class AttributionListener implements OnAttributionReadListener {
    @Override
    public void onAttributionRead(AdjustAttribution attribution) {
        if (attribution != null && !TextUtils.isEmpty(attribution.network) && !"Organic".equalsIgnoreCase(attribution.network)) {
            RemoteSync.sendReferrer("network=" + attribution.network + "&campaign=" + attribution.campaign);
        }
    }
}
