/*
 * Holds process-wide state for the current coloring picture and its render cache behind one lazily
 * created instance, and frees their bitmaps and lists when asked. Two pairs of flags gate the
 * release methods. recycleImage acts only when loaded and finished are both true, and releaseCache
 * only when cacheReady and cacheUsed are both true. Each resets its own pair afterwards, so a
 * repeated call does nothing. The exporter's saveResult sets loaded before it calls recycleImage.
 */
package app.video.export;

import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ColorPicManager {
    public static ColorPicManager instance;
    public ExecutorService executor;
    public boolean loaded = false;
    public boolean finished = false;
    public boolean cacheReady = false;
    public boolean cacheUsed = false;
    public RenderCache cache;
    public ColorPicInfo currentInfo;


    /**
     * Creates the instance on first use. The second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static ColorPicManager getInstance() {
        if (null == instance) {
            synchronized (ColorPicManager.class) {
                if (instance == null) {
                    instance = new ColorPicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a pool of three worker threads on the first call and returns that same pool
     * afterwards.
     */
    public final ExecutorService getExecutor() {
        if (null == executor) {
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    public final void recycleImage() {
        // Both flags must be set; otherwise nothing is freed and the flags keep their values.
        if (loaded && finished) {
            if (currentInfo != null) {
                if (currentInfo.mFinishedBitmap != null) {
                    // A bitmap is recycled only if it is not recycled yet, and the reference is
                    // dropped either way.
                    if (!currentInfo.mFinishedBitmap.isRecycled()) {
                        currentInfo.mFinishedBitmap.recycle();
                    }
                    currentInfo.mFinishedBitmap = null;
                }
                if (currentInfo.mGrayBitmap != null) {
                    if (!currentInfo.mGrayBitmap.isRecycled()) {
                        currentInfo.mGrayBitmap.recycle();
                    }
                    currentInfo.mGrayBitmap = null;
                }
                if (currentInfo.mTextureBitmap != null) {
                    if (!currentInfo.mTextureBitmap.isRecycled()) {
                        currentInfo.mTextureBitmap.recycle();
                    }
                    currentInfo.mTextureBitmap = null;
                }
                // An empty list stays attached; only a non-empty list is cleared and detached.
                if (null != currentInfo.mRegionList
                        && !currentInfo.mRegionList.isEmpty()) {
                    currentInfo.mRegionList.clear();
                    currentInfo.mRegionList = null;
                }
                if (null != currentInfo.mLineList
                        && !currentInfo.mLineList.isEmpty()) {
                    currentInfo.mLineList.clear();
                    currentInfo.mLineList = null;
                }
                currentInfo = null;
            }
            loaded = false;
            finished = false;
        }
    }

    public final void releaseCache() {
        if (cacheReady
                && cacheUsed) {
            // With no cache object the method returns before resetting cacheReady and cacheUsed,
            // so both flags stay set.
            if (null == cache) {
                return;
            }
            if (cache.regionMap != null) {
                cache.regionMap = null;
            }
            if (null != cache.pathList) {
                cache.pathList.clear();
                cache.pathList = null;
            }
            if (null != cache.lines) {
                cache.lines.clear();
                cache.lines = null;
            }
            if (cache.colors != null) {
                cache.colors = null;
            }
            if (cache.mainBitmap != null) {
                if (!cache.mainBitmap.isRecycled()) {
                    cache.mainBitmap.recycle();
                }
                cache.mainBitmap = null;
            }
            if (null != cache.indexMap) {
                cache.indexMap.clear();
                cache.indexMap = null;
            }
            if (null != cache.picture) {
                cache.picture = null;
            }
            if (cache.overlayBitmap != null) {
                if (!cache.overlayBitmap.isRecycled()) {
                    cache.overlayBitmap.recycle();
                }
                cache.overlayBitmap = null;
            }
            cache = null;
            cacheReady = false;
            cacheUsed = false;
        }
    }
}
