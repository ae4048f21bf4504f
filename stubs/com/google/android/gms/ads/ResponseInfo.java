// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads;

/** What answered a load: the stand-in answers itself, with no mediation adapter. */
public final class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }
    public String getResponseId() { return null; }
}
