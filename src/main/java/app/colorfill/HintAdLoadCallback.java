/*
 * Receives an on-demand hint reward ad for FillColorScreen. A loaded ad is shown at once with a
 * colorfill RewardAdCallback attached, unless the screen's activity is gone. In that case, and on
 * a failed load, screen.rewardPending is cleared so a new request can be made.
 */
package app.colorfill;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.lannovio.color.colorpaint.MainApplication;
import com.paint.coloring.book.sexy.adult.color.number.R;

import hint.HintCounter;
import ui.ToastUtil;

/**
 * A hint reward ad loaded on demand: shown at once while the screen is open (the earned hints are
 * added; a hint-button reward is used straight away); a failed load frees the request and says so.
 */
public final class HintAdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final FillColorScreen screen;
    public final boolean isAdHint;
    /**
     * The hint type passed to HintCounter.add when the reward is earned.
     */
    public final int hintType;

    public HintAdLoadCallback(FillColorScreen screen, boolean isAdHint, RewardedInterstitialAd unused, int hintType) {
        this.screen = screen;
        this.isAdHint = isAdHint;
        this.hintType = hintType;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        // With no activity to show over, the ad is dropped and the pending flag released;
        // otherwise later hint requests would stay blocked.
        if (screen.activity == null || screen.activity.isFinishing()) {
            screen.rewardPending = false;
            return;
        }
        ad.setFullScreenContentCallback(new RewardAdCallback(screen, isAdHint, ad));
        ad.show(screen.activity, item -> {
            HintCounter.getInstance().add(hintType);
            // A hint-button reward goes through refreshHintCounter on the screen; any other reward
            // only refreshes the shown count.
            if (isAdHint) {
                FillColorScreen.refreshHintCounter(screen);
            } else {
                screen.updateHintCount();
            }
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        screen.rewardPending = false;
        Toast toast = ToastUtil.makeToast(MainApplication.instance, MainApplication.instance.getString(R.string.ad_load_failed));
        // Pins the failure toast to the top of the screen.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
