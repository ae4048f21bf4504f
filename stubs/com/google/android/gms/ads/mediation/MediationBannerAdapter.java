// Stand-in for the Google Mobile Ads SDK (not served here): bare declaration, only the members named by the app's files.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
