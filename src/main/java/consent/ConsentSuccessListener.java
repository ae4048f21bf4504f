package consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.AppUtils;

/**
 * Consent info is up to date: show the consent form when one is required, then remember
 * (pref user_consent_gdpr) that ads may be requested, which the next start passes to the ad SDKs.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.isFinishing()) {
            return;
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                AppUtils.putBooleanPref("user_consent_gdpr", true);
            }
        });
    }
}
