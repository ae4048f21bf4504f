/*
 * Full-screen callback for a rewarded interstitial ad shown from the fill-color screen. On
 * dismissal it refreshes the hint count, through the screen's static refresh when reopen is set or
 * else by updating the count and playing a scale animation on the hint text. It then clears the
 * pending-reward flag, detaches itself from the ad and lowers the ad manager's on-screen count.
 * The impression records an impression and raises that count.
 */
package app.colorfill;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads3.AdManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.paint.coloring.book.sexy.adult.color.number.R;

/**
 * FullScreenContentCallback for rewarded interstitial ads.
 */
public final class RewardAdCallback extends FullScreenContentCallback {
  public final FillColorScreen activity;
    public final boolean reopen;
    public final RewardedInterstitialAd rewardedAd;

    public RewardAdCallback(FillColorScreen activity, boolean reopen, RewardedInterstitialAd rewardedAd) {
        this.activity = activity;
        this.reopen = reopen;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (reopen) {
            FillColorScreen.refreshHintCounter(activity);
        } else {
            activity.updateHintCount();
            // With no hint text view the count is still updated but no animation plays.
            if (activity.hintCountText != null) {
                Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.scale_hint_count);
                activity.hintCountText.startAnimation(animation);
            }
        }
        // Cleared on both branches, after the hint count has been refreshed.
        activity.rewardPending = false;
        // Detaching means the ad makes no further calls into this screen.
        rewardedAd.setFullScreenContentCallback(null);
        AdManager.getInstance().decrementAdsOnScreen();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdManager.recordImpression();
        // Paired with the decrement on dismissal, so the on-screen count rises only for ads that
        // were actually shown.
        AdManager.getInstance().incrementAdsOnScreen();
    }
}
