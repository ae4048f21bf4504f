/*
 * Receives the bitmap layers loaded for the pixel middle screen, stores them on the activity,
 * releases the shared render cache's index map, colour array and line data, then starts the pixel
 * replay. Each subscription is added to the activity's disposables so that it is disposed together
 * with them. Errors and completion are ignored.
 */
package app.paint.fill;

import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;

import app.video.export.BitmapLayer;
import app.video.export.BitmapLayer;
import app.video.export.ColorPicManager;
import app.video.export.RenderCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;


public final class PixMiddleCallback implements Observer<List<BitmapLayer>> {
    public final SPPixMiddleActivity activity;

    public PixMiddleCallback(SPPixMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // A null disposable is skipped rather than added.
        if (disposable != null) {
            this.activity.disposables.add(disposable);
        }
    }

    @Override
    public final void onNext(List<BitmapLayer> colorFrames) {
        SPPixMiddleActivity activity = this.activity;
        activity.frames = colorFrames;
        RenderCache cache = ColorPicManager.getInstance().cache;
        // Any exception while clearing the cache is swallowed, so the replay still starts.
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

        } catch (Exception ignored) {
        }
        // The replay starts only after the frames are stored on the activity.
        SPPixMiddleActivity.startPixelReplay(activity);
    }

    @Override
    public final void onError(Throwable tr) {

    }

    @Override
    public final void onComplete() {

    }
}
