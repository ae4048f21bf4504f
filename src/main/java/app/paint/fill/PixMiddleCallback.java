package app.paint.fill;

import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;

import app.video.export.ColorPicManager;
import app.video.export.RenderCache;

import disposables.Disposal;

import java.util.List;

import observers.ResultObserver;

/**
 * Receives the colour frames for the replay screen and frees the cached render data before replay
 * starts.
 */
public final class PixMiddleCallback implements ResultObserver {
    public final SPPixMiddleActivity activity;

    public PixMiddleCallback(SPPixMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Disposal disposable) {
        // Subscriptions are collected so the activity can dispose them, and null is skipped.
        if (disposable != null) {
            this.activity.disposables.add(disposable);
        }
    }

    @Override
    public final void onList(Object obj) {
        List colorFrames = (List) obj;
        SPPixMiddleActivity sPPixMiddleActivity = this.activity;
        sPPixMiddleActivity.frames = colorFrames;
        RenderCache cache = ColorPicManager.getInstance().cache;
        // Failures while clearing are swallowed, so replay still starts.
        try {

            if (cache.indexMap != null) {
                cache.indexMap.clear();
                cache.indexMap = null;
            }
            if (cache.colors != null) {
                cache.colors = null;
            }

            if (cache.lines != null) {
                cache.lines.clear();
                cache.lines = null;
            }

        } catch (Exception e2) {
        }
        SPPixMiddleActivity.startPixelReplay(sPPixMiddleActivity);
    }

    @Override
    public final void onError(Throwable tr) {

    }

    @Override
    public final void onComplete() {

    }
}
