package app.data.region;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;

import app.ads.RewardAdCallback;
import app.dialog.DialogCallback;
import callbacks.FailureListener;

/**
 * The Daily tab's reward dialog answer (kind 17): on accept, the rewarded ad loaded while the
 * dialog was open is shown for the locked picture; its reward unlocks and opens the picture
 * (as DailyFragment does with a cached ad). Declining does nothing.
 */
public final class DailyRewardDialogCallback implements DialogCallback {
    public final Object owner;
    public final Object item;
    public final Object unitId;
    public final int kind;

    public DailyRewardDialogCallback(Object owner, Object item, Object unitId, int kind) {
        this.owner = owner;
        this.item = item;
        this.unitId = unitId;
        this.kind = kind;
    }

    @Override
    public void onAccept() {
        DailyFragment fragment = (DailyFragment) owner;
        RewardedInterstitialAd ad = fragment.rewardedAd;
        if (ad == null || fragment.getActivity() == null) {
            return;
        }
        fragment.rewardedAd = null;
        PaintInfo paintInfo = (PaintInfo) item;
        ad.setFullScreenContentCallback(new RewardAdCallback(fragment, paintInfo, (String) unitId));
        ad.show(fragment.getActivity(), new FailureListener(24, fragment, paintInfo));
    }

    @Override
    public void onDecline() {
    }
}
