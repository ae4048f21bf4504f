// Stand-in for a library internal (Glide / Pangle video cache / Firebase components; not served here): bare declaration, only the members app/ads/AdAdapter.java names.
package facebook;

public class FacebookRewardedAd  {
    public com.google.android.gms.ads.mediation.MediationAdCallback adCallback;
}
