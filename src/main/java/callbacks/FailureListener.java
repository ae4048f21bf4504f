package callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnFailureListener;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment;

import java.util.ArrayList;

import paint.PaintListUpdater;

/**
 * Kind 22: the Library's banner query failed: the updater gets an empty banner list, so today's
 * paint is still asked for. Kind 23: its category query failed: the spinner stops and the tabs
 * stay as they are. Kind 24: the Daily tab's rewarded ad earned its reward: the paint opens once
 * the ad closes (DailyFragment.pendingInfo).
 */
public final class FailureListener implements OnFailureListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public FailureListener(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        PaintListUpdater updater = (PaintListUpdater) b;
        if (kind == 22) {
            updater.onDataLoaded(new ArrayList());
        } else if (updater.target.getTarget() instanceof PaintContainerFragment) {
            PaintContainerFragment fragment = (PaintContainerFragment) updater.target.getTarget();
            if (fragment.getView() != null) {
                fragment.loadingView.hide();
            }
        }
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem item) {
        ((DailyFragment) a).pendingInfo = (PaintInfo) b;
    }
}
