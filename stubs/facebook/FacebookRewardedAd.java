// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package facebook;

public class FacebookRewardedAd  {
    public com.google.android.gms.ads.mediation.MediationAdCallback adCallback;
}
