package app.ads4;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.util.List;
import com.lannovio.color.colorpaint.main.paint.PaintListFragment;

import app.ads.RemoteConfig;
import app.ads3.AdManager;
import app.dao.PackDao;
import app.data.region.RegionDao;
import app.dialog.RewardDialog;
import callbacks.CallbackTarget;
import router.RouteBuilder;

/**
 * Presenter of one Library page: opens a tapped picture, through the rewarded gate for a locked
 * texture paint and through the counted interstitial for the others. Also the reward session the
 * ad callbacks fill: {@code ad} is the loaded rewarded ad, {@code paintInfo} the paint whose
 * reward was earned.
 */
public final class AdHolder implements CallbackTarget.PageListener {
    public final PaintListFragment fragment;
    public RewardedInterstitialAd ad;
    public PaintInfo paintInfo;

    public AdHolder(PaintListFragment fragment) {
        this.fragment = fragment;
    }

    public void enterPaint(PaintInfo info, SimpleDraweeView thumbView) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || info == null) {
            return;
        }
        boolean locked = "texture".equals(info.paint_type) && info.reward != 1 && !info.isLoaded;
        if (locked) {
            AdManager.opensSinceLastAd = 4L;
            String unitId = AdManager.getInstance().getAdUnitId("event_enter_reward");
            if (TextUtils.isEmpty(unitId)) {
                openPaint(info);
                return;
            }
            // RegionDao in its reward-session role: onAccept shows `ad` and records the reward.
            RegionDao session = new RegionDao(this, info, thumbView, unitId);
            if (AdManager.getInstance().hasRewarded(unitId)) {
                ad = AdManager.getInstance().popRewarded(unitId);
                session.onAccept();
            } else {
                RewardDialog dialog = new RewardDialog(activity);
                dialog.picUrl = !TextUtils.isEmpty(info.thumCdn) && RemoteConfig.getInstance().shouldRetry()
                        ? info.thumCdn : info.thumbUrl;
                dialog.callback = session;
                dialog.show();
                RewardedInterstitialAd.load(AdManager.getContext(), unitId, new AdRequest.Builder().build(),
                        new InterstitialAdCallback(this, dialog, unitId));
            }
            return;
        }
        // Counted interstitial, as on the Daily tab: preload two openings early, show at cha_ye_count.
        AdManager.opensSinceLastAd += 1;
        String unitId = AdManager.getInstance().getAdUnitId("event_enter_int_ad");
        long showAt = RemoteConfig.getInstance().getLong("cha_ye_count");
        boolean hasAd = !TextUtils.isEmpty(unitId) && AdManager.getInstance().hasInterstitial(unitId);
        if (!TextUtils.isEmpty(unitId) && !hasAd && AdManager.opensSinceLastAd >= showAt - 2) {
            AdManager.getInstance().loadInterstitial(MainApplication.instance, unitId);
        }
        openPaint(info);
        if (AdManager.opensSinceLastAd >= showAt && hasAd) {
            InterstitialAd interstitial = AdManager.getInstance().popInterstitial(unitId);
            interstitial.setFullScreenContentCallback(new app.ads.InterstitialAdCallback(this, 0));
            interstitial.show(activity);
            AdManager.opensSinceLastAd = 0L;
        }
    }

    /** A finished pack (status 2) opens its share page, anything else the pixel colouring screen. */
    public void openPaint(PaintInfo info) {
        FragmentActivity activity = fragment.getActivity();
        PackInfo pack = PackDao.getInstance().getPackById(info.imgId);
        RouteBuilder builder = new RouteBuilder(MainApplication.instance, 3);
        builder.routeType = "type_activity";
        if (pack != null && pack.status == 2) {
            builder.path = "/main/paint/share";
            builder.withObject(pack, "pack");
        } else {
            builder.path = "/main/paint/pix";
            builder.withObject(info, "paintInfo");
        }
        builder.navigate(activity != null ? activity : MainApplication.instance);
    }

    /** One page of the category arrived (CallbackTarget kind 4). */
    @Override
    public void onPageLoaded(List<PaintInfo> items, boolean refresh, boolean noMore) {
        if (fragment.adapter == null || fragment.getView() == null) {
            return;
        }
        if (refresh) {
            fragment.adapter.items.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.adapter.addItems(items);
        fragment.loadingView.hide();
        CallbackTarget.finish(fragment.refreshLayout, noMore);
    }
}
