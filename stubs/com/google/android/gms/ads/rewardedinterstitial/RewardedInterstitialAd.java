// Stand-in for the Google Mobile Ads SDK (not served here): ads answer on the main looper, nothing is drawn or fetched.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends StandInFullScreenAd {
    protected RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /** Answers on the main looper: an ad, or "no fill" when {@link StandIn#noFill} is set. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback must not be null");
        StandIn.post(() -> {
            if (StandIn.noFill) callback.onAdFailedToLoad(StandIn.noFillError());
            else callback.onAdLoaded(new RewardedInterstitialAd(adUnitId));
        });
    }

    public RewardItem getRewardItem() { return RewardItem.DEFAULT_REWARD; }

    /** The reward is reported after the impression and before the dismissal. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener == null ? null : () -> listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD));
    }
}
