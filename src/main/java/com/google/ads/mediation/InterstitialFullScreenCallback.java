package com.google.ads.mediation;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.ads3.AdManager;
import app.ads3.InterstitialLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lannovio.color.colorpaint.main.fill.SPFillColorActivity;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import com.paint.coloring.book.sexy.adult.color.number.R;

import java.lang.ref.WeakReference;

/**
 * Full-screen callback of the interstitials that InterstitialLoadCallback shows as soon as they
 * load. Kind 1: the classic fill screen's back-from-background ad; when it is gone the screen
 * resumes (its loading page was left up while the ad loaded). Kind 2: the share screen's download
 * ad; when it is gone the download dialog opens.
 */
public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback callback;
    public final InterstitialAd ad;
    public final int kind;

    public InterstitialFullScreenCallback(InterstitialLoadCallback callback, InterstitialAd ad, int kind) {
        this.callback = callback;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdManager.recordImpression();
        AdManager.getInstance().incrementAdsOnScreen();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.getInstance().decrementAdsOnScreen();
        afterAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        afterAd();
    }

    private void afterAd() {
        ad.setFullScreenContentCallback(null);
        if (kind == 1) {
            SPFillColorActivity activity = (SPFillColorActivity) callback.host;
            if (activity.fillController != null) {
                activity.fillController.resume();
            }
        } else {
            SPShareActivity activity = (SPShareActivity) ((WeakReference<?>) callback.payload).get();
            if (activity != null && !activity.isFinishing()) {
                activity.showModeDialog(1);
            }
        }
    }

    /** Kind 1 ad loaded: stops the 10 s timer; false when the screen already gave up on the ad. */
    public static boolean fillScreenAdArrived(Object host) {
        SPFillColorActivity activity = (SPFillColorActivity) host;
        if (activity.timer != null) activity.timer.cancel();
        return !activity.adPending;
    }

    /** Kind 1 load failed: the timer must not resume the screen a second time. */
    public static void fillScreenAdFailed(Object host) {
        SPFillColorActivity activity = (SPFillColorActivity) host;
        if (activity.timer != null) activity.timer.cancel();
        if (activity.fillController != null) activity.fillController.onAdFailed();
    }

    /** Kind 2: the share screen behind the weak reference, or null once it is gone or finishing. */
    public static Activity liveShareScreen(WeakReference<?> ref) {
        Object activity = ref == null ? null : ref.get();
        return activity != null && !((SPShareActivity) activity).isFinishing() ? (Activity) activity : null;
    }

    public static void markShareAdShowing(Activity activity) {
        ((SPShareActivity) activity).adShowing = true;
    }

    /** Kind 2 load failed: "ad_load_failed" at the top of the share screen. */
    public static void shareAdFailed(Activity activity) {
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ad_load_failed), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        });
    }
}
