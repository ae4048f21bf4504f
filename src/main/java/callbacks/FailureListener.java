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
    /** The query's RemoteSync (kinds 22, 23) or the DailyFragment (kind 24). */
    public final Object owner;
    /** The PaintListUpdater (kinds 22, 23) or the PaintInfo to open (kind 24). */
    public final Object payload;

    public FailureListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        PaintListUpdater updater = (PaintListUpdater) payload;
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
        ((DailyFragment) owner).pendingInfo = (PaintInfo) payload;
    }
}
