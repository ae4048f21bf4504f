/*
 * Takes the pixel colouring screen from pack to first frame and runs its ads. loadPack(PaintInfo)
 * downloads on the ColorPicManager executor and chains into loadPack(PackInfo). That overload
 * reads color.json, both bitmaps and the finished regions off the main thread, then posts the
 * built RenderCache and open palette to show. Each posted step looks the activity up again through
 * the weak view reference and drops its result if the screen is gone, finishing or destroyed. The
 * back, foreground and hint-reward paths each pop a cached ad from AdManager, and rewardPending
 * lets only one hint reward run at a time.
 */
package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.data.SPNativeHelper;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads3.AdManager;
import app.dao.PackDao;
import app.paint.fill.PackDownloader;
import app.video.export.ColorPicManager;
import app.video.export.RenderCache;
import hint.HintCounter;
import pixelfill.FillView;
import util.CollectionUtils;

/**
 * Presenter of the pixel colouring screen: fetches and loads the pack, and runs the screen's ads
 * (hint rewards, back and foreground interstitials).
 *
 * A pixel pack (resPath) holds color.json (see ColorParser), color.png (the finished picture) and
 * index.png (same size; the low 16 bits of each pixel are its region number, 0 = no region).
 */
public final class FillPresenter {
    public WeakReference<FillView> viewRef;
    /**
     * Set by the reward listener during the ad and read when the ad closes, so hints are used only
     * when a reward was earned in this showing.
     */
    public boolean rewardEarned;
    /**
     * True from show until the ad closes or fails to show; requestReward ignores calls in the
     * meantime.
     */
    public boolean rewardPending;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FillPresenter(FillView view) {
        this.viewRef = new WeakReference<>(view);
    }

    private SPPixFillColorActivity activity() {
        FillView view = viewRef == null ? null : viewRef.get();
        // The view is expected to be the activity itself.
        SPPixFillColorActivity activity = (SPPixFillColorActivity) view;
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    /** A picture with no pack on disk: download and unzip it, then load it. */
    public void loadPack(PaintInfo info) {
        // The download runs on the executor. On success the pack is stored on the activity and
        // passed to the PackInfo overload, so parsing also happens off the main thread.
        ColorPicManager.getInstance().getExecutor().execute(() -> {
            try {
                PackInfo pack = PackDownloader.download(info);
                main.post(() -> {
                    SPPixFillColorActivity activity = activity();
                    if (activity != null) {
                        activity.packInfo = pack;
                        loadPack(pack);
                    }
                });
            } catch (Exception e) {
                Log.e("FillPresenter", "pack " + info.imgId + " not downloaded", e);
                main.post(() -> {
                    SPPixFillColorActivity activity = activity();
                    if (activity != null) {
                        activity.showNetworkError();
                    }
                });
            }
        });
    }

    /** Parses the pack off the main thread, then hands it to the screen. */
    public void loadPack(PackInfo pack) {
        ColorPicManager.getInstance().getExecutor().execute(() -> {
            RenderCache cache;
            List<ColorSetInfo> palette = new ArrayList<>();
            try {
                // Regions already coloured come from the database; they set each colour's finished
                // count and become the cache's lines.
                List<Region> finished = PackDao.getInstance().getRegionsByImage(pack.imgId);
                // Any failure in reading or parsing, including a bad pack, ends in the
                // network-error screen.
                cache = parse(pack, finished, palette);
            } catch (Exception e) {
                Log.e("FillPresenter", "pack " + pack.imgId + " not loaded", e);
                main.post(() -> {
                    SPPixFillColorActivity activity = activity();
                    if (activity != null) {
                        activity.showNetworkError();
                    }
                });
                return;
            }
            main.post(() -> show(cache, palette));
        });
    }

    /** Builds the render cache; palette receives the colours that still have open regions. */
    private RenderCache parse(PackInfo pack, List<Region> finished, List<ColorSetInfo> palette) throws Exception {
        String json = new String(Files.readAllBytes(new File(pack.resPath, "color.json").toPath()), StandardCharsets.UTF_8);
        JSONObject root = new JSONObject(json);
        List<Region> regions = ColorParser.parseRegions(root.optJSONObject("regions"), pack.imgId);
        for (ColorSetInfo info : ColorParser.parseColors(root.optJSONArray("color"), regions, pack.imgId)) {
            for (Region region : info.regions) {
                // Example: a colour with five regions, all five in finished, is left out of
                // palette; with three of five finished it stays.
                if (CollectionUtils.containsRegion(region.number, finished)) {
                    info.finishedCount++;
                }
            }
            if (info.finishedCount < info.totalCount) {
                palette.add(info);
            }
        }
        // ARGB_8888 without premultiplication or scaling keeps each pixel as stored. index.png
        // needs this because the low 16 bits of each pixel are region numbers.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPremultiplied = false;
        opts.inScaled = false;
        Bitmap colorBmp = decode(new File(pack.resPath, "color.png"), opts);
        Bitmap indexBmp = decode(new File(pack.resPath, "index.png"), opts);
        // decode returns null for an unreadable image, and a pack without regions has nothing to
        // colour; either case fails the load.
        if (colorBmp == null || indexBmp == null || regions.isEmpty()) {
            throw new IllegalStateException("Bad pack " + pack.imgId);
        }
        RenderCache cache = new RenderCache();
        cache.key = pack.imgId;
        cache.width = indexBmp.getWidth();
        cache.height = indexBmp.getHeight();
        cache.indexMap = SPNativeHelper.indexRegions(indexBmp);
        // The finished colours are copied into an int array and the colour bitmap is then
        // recycled. The index bitmap stays alive as mainBitmap and is still read by lineArt below.
        int[] colors = new int[colorBmp.getWidth() * colorBmp.getHeight()];
        colorBmp.getPixels(colors, 0, colorBmp.getWidth(), 0, 0, colorBmp.getWidth(), colorBmp.getHeight());
        colorBmp.recycle();
        cache.colors = colors;
        cache.mainBitmap = indexBmp;
        cache.regionMap = ColorParser.buildDetails(pack.imgId, regions);
        // Copied so the cache holds its own list, separate from the one PackDao returned.
        cache.lines = finished == null ? new ArrayList<>() : new ArrayList<>(finished);
        cache.picture = lineArt(indexBmp);
        return cache;
    }

    private static Bitmap decode(File file, BitmapFactory.Options opts) throws java.io.IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /** Thin lines along the borders between regions, in image pixels. */
    private static Picture lineArt(Bitmap index) {
        int w = index.getWidth();
        int h = index.getHeight();
        int[] px = new int[w * h];
        index.getPixels(px, 0, w, 0, 0, w, h);
        Path path = new Path();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel is compared with its right and lower neighbours; where the region
                // numbers differ, a unit segment is drawn on their shared edge. Example: region 5
                // at x = 3 and region 7 at x = 4 on row y give a segment from (4, y) to (4, y +
                // 1). The outer border of the image gets no line.
                int n = px[y * w + x] & 0xFFFF;
                if (x + 1 < w && (px[y * w + x + 1] & 0xFFFF) != n) {
                    path.moveTo(x + 1, y);
                    path.lineTo(x + 1, y + 1);
                }
                if (y + 1 < h && (px[(y + 1) * w + x] & 0xFFFF) != n) {
                    path.moveTo(x, y + 1);
                    path.lineTo(x + 1, y + 1);
                }
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke grows with picture size: an 800-pixel side gives 800 / 400 + 0.04 = 2.04
        // pixels.
        paint.setStrokeWidth(Math.max(w, h) / 400F + 0.04F);
        paint.setColor(Color.argb(140, 60, 60, 60));
        Picture picture = new Picture();
        picture.beginRecording(w, h).drawPath(path, paint);
        picture.endRecording();
        return picture;
    }

    private void show(RenderCache cache, List<ColorSetInfo> palette) {
        SPPixFillColorActivity activity = activity();
        // The screen may have closed, or its views may not be set up yet, while parsing ran.
        if (activity == null || activity.paintImageView == null) {
            return;
        }
        activity.paintImageView.setPixelInfo(cache);
        activity.lineImageView.setPicture(cache.picture);
        // The adapter and remainingColors each get the palette's entries. The selection is reset
        // to -1, and the first colour is selected when any remain.
        activity.colorAdapter.items.clear();
        activity.colorAdapter.items.addAll(palette);
        activity.remainingColors.clear();
        activity.remainingColors.addAll(palette);
        activity.colorAdapter.selectedPosition = -1;
        activity.colorAdapter.notifyDataSetChanged();
        if (!palette.isEmpty()) {
            activity.colorAdapter.selectItem(0);
        }
        // Progress is saved once the picture is on screen.
        activity.hideLoading();
        activity.saveProgress();
    }

    /** Called on every onStart: the hint label follows the stored count. */
    public void refresh() {
        SPPixFillColorActivity activity = activity();
        if (activity != null) {
            activity.updateHintCount();
        }
    }

    /** Shows the interstitial preloaded while the app was in the background. */
    public void showInterstitialAd() {
        SPPixFillColorActivity activity = activity();
        // The ad is popped from AdManager's cache, so each preloaded ad is shown once.
        String unit = AdManager.getInstance().getAdUnitId("event_enter_foreground_fill_int");
        if (activity != null && !TextUtils.isEmpty(unit) && AdManager.getInstance().hasInterstitial(unit)) {
            InterstitialAd ad = AdManager.getInstance().popInterstitial(unit);
            if (ad != null) {
                ad.show(activity);
            }
        }
    }

    /** Back: the quit interstitial when one is ready, the screen closes after it (or at once). */
    public void checkBackAd() {
        SPPixFillColorActivity activity = activity();
        if (activity == null) {
            return;
        }
        // Once an activity is present, it finishes on every path: at once when there is no unit or
        // cached ad, and after the ad on dismissal or a failed show.
        String unit = AdManager.getInstance().getAdUnitId("event_quite_fill_int");
        InterstitialAd ad = !TextUtils.isEmpty(unit) && AdManager.getInstance().hasInterstitial(unit)
                ? AdManager.getInstance().popInterstitial(unit) : null;
        if (ad == null) {
            activity.finish();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                activity.finish();
            }
        });
        ad.show(activity);
    }

    /**
     * Shows a rewarded ad for hintType hints. After the ad, the screen uses one at once (useNow) or
     * shows the new count. Without a ready ad: a toast, and one is loaded for next time.
     */
    public void requestReward(int hintType, String adEvent, boolean useNow) {
        SPPixFillColorActivity activity = activity();
        // A second request while an ad is up does nothing.
        if (activity == null || rewardPending) {
            return;
        }
        String unit = AdManager.getInstance().getAdUnitId(adEvent);
        if (TextUtils.isEmpty(unit)) {
            activity.showAdLoadFailed();
            return;
        }
        RewardedInterstitialAd ad = AdManager.getInstance().popRewarded(unit);
        // With no cached ad, the user is told and one is loaded for the next tap; the current
        // request ends here.
        if (ad == null) {
            activity.showAdLoadFailed();
            AdManager.getInstance().loadRewarded(MainApplication.instance, unit);
            return;
        }
        // Pending is set before showing, and rewardEarned is reset so a reward from an earlier ad
        // can't carry over.
        rewardPending = true;
        rewardEarned = false;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing pending lets the next request run. onHintRewarded follows only an
                // earned reward, and a replacement ad is loaded either way.
                rewardPending = false;
                SPPixFillColorActivity host = activity();
                if (rewardEarned && host != null) {
                    host.onHintRewarded(useNow);
                }
                AdManager.getInstance().loadRewarded(MainApplication.instance, unit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show releases the request and tells the user.
                rewardPending = false;
                SPPixFillColorActivity host = activity();
                if (host != null) {
                    host.showAdLoadFailed();
                }
            }
        });
        ad.show(activity, rewardItem -> {
            // Hints are added to HintCounter as soon as the reward is earned, before the ad
            // closes.
            rewardEarned = true;
            HintCounter.getInstance().add(hintType);
            SPPixFillColorActivity host = activity();
            if (host != null) {
                host.updateHintCount();
            }
        });
    }
}
