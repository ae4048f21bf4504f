// Stand-in for Google User Messaging Platform (consent, not served here): no form exists; an update answers NOT_REQUIRED on the main looper.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
