/*
 * A single object serves three callback roles for the middle activity. It is an ActionCallback
 * whose onConfirm depends on the mode, an RxJava Action whose run starts the pixel replay, and an
 * ObservableOnSubscribe that builds one BitmapLayer per region from the render cache held by
 * ColorPicManager. Only onConfirm reads the mode, while subscribe and run behave the same for
 * every instance.
 */
package app.paint.fill;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.SparseArray;

import app.fill.ActionCallback;
import app.video.export.BitmapLayer;
import app.video.export.ColorPicManager;
import app.video.export.RenderCache;
import util.CollectionUtils;

import com.lannovio.color.colorpaint.data.bean.ActionEvent;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public final class MiddleActivityCallbacks implements ActionCallback, Action, ObservableOnSubscribe<List<BitmapLayer>> {
    public final SPPixMiddleActivity middleActivity;

    public MiddleActivityCallbacks(SPPixMiddleActivity activity, int mode) {
        super();
        this.actionMode = mode;
        this.middleActivity = activity;
    }


    @Override
    public final void onConfirm() {
        // Mode 0 posts the fill event, opens the paint page and closes. Any other mode posts the
        // same event, broadcasts a delete ActionEvent for the pack's image id on the default
        // EventBus, and then closes.
        switch (this.actionMode) {
            case 0:
                SPPixMiddleActivity.postFillEvent(this.middleActivity);
                this.middleActivity.openPaintPage();
                this.middleActivity.finish();
                return;
            default:
                SPPixMiddleActivity.postFillEvent(this.middleActivity);
                ActionEvent actionEvent = new ActionEvent(ActionEvent.ACTION_TYPE_DELETE, this.middleActivity.packInfo.imgId);
                org.greenrobot.eventbus.EventBus.getDefault().post(actionEvent);
                this.middleActivity.finish();
        }
    }

    @Override
    public final void onCancel() {

    }

    /**
     * Set once in the constructor and read only by onConfirm.
     */
    public final int actionMode;

    @Override
    public final void subscribe(ObservableEmitter<List<BitmapLayer>> emitter) {
        RenderCache fillCache = ColorPicManager.getInstance().cache;
        ArrayList<BitmapLayer> layers = new ArrayList<>();
        // If the cache or any of its lines, indexMap or colors is null, the loop is skipped, and
        // the subscriber still receives one onNext carrying an empty list.
        if (fillCache != null && fillCache.lines != null && fillCache.indexMap != null && fillCache.colors != null) {
            for (Region region : (List<Region>) fillCache.lines) {
                SparseArray<int[]> indexPixels = (SparseArray<int[]>) fillCache.indexMap;
                int[] localIndexPixels = indexPixels.get(region.number);
                // A region with no pixel array in indexMap is skipped and gets no layer.
                if (localIndexPixels == null) {
                    continue;
                }
                Rect bounds = CollectionUtils.getRegionBounds(region.number, fillCache.width, indexPixels);
                Bitmap piecePicture = CollectionUtils.createRegionBitmap(localIndexPixels, bounds, fillCache.colors, fillCache.width);
                // The radius is the diagonal of the region's bounds, truncated to an int. For
                // example, a 30 by 40 box gives sqrt(900 + 1600) = 50.
                double radiusValue = Math.sqrt((bounds.width() * bounds.width()) + (bounds.height() * bounds.height()));
                int radius = (int) radiusValue;
                BitmapLayer layer = new BitmapLayer();
                layer.bounds = bounds;
                layer.colorIndex = region.number;
                layer.bitmap = piecePicture;
                layer.radius = radius;
                // The layer is centred on the region's recorded click point and starts with an
                // empty Path.
                layer.centerX = region.clickX;
                layer.centerY = region.clickY;
                layer.path = new Path();
                layers.add(layer);
            }
        }
        emitter.onNext(layers);
    }

    @Override
    public final void run() {
        SPPixMiddleActivity activity = this.middleActivity;
        // The flag is set first, so it already holds true when startPixelReplay runs.
        activity.contentReady = true;
        SPPixMiddleActivity.startPixelReplay(activity);
    }
}
