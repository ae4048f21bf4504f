/*
 * Turns each animation frame into a fill shape. The animator's Integer value is the radius of a
 * circle around the region's click point; that circle is intersected with the region path and
 * stored with the color in a BitmapLayer before a redraw is requested. Mode 0 works on a
 * ColorReplayImageView, finding or appending the layer by region id in activeRegions. Any other
 * mode works on a ForegroundAniImageView and keeps one layer per animator in its animators map,
 * the same map ModeAnimatorListener removes entries from.
 */
package app.fill;

import android.animation.ValueAnimator;
import android.graphics.Path;

import androidx.appcompat.widget.AppCompatImageView;

import app.video.export.BitmapLayer;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.view.ColorReplayImageView;
import com.lannovio.color.colorpaint.main.fill.view.ForegroundAniImageView;

/**
 * Grows a circle clipped to the region's path on every animation frame.
 */
public final class RegionAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AppCompatImageView view;
    public final Region region;
    public final int color;
    public final int mode;

    /**
     * The animator must produce Integer values, such as those from ValueAnimator.ofInt in
     * RegionFillConsumer, and the view must match the mode, since both paths cast them.
     */
    public RegionAnimationUpdater(
            AppCompatImageView view,
            Region region,
            int defaultColor,
            int mode) {
        this.mode = mode;
        this.view = view;
        this.region = region;
        this.color = defaultColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                onDisplayFilter(animation, region, color, view);
                break;
            default:
                onForegroundAnim(animation, region, color, view);
                break;
        }
    }

    private void onForegroundAnim(ValueAnimator animation, Region region, int color, AppCompatImageView view) {
        int radius = (Integer) animation.getAnimatedValue();
        ForegroundAniImageView foreground = (ForegroundAniImageView) view;

        // The layer is created on the first frame and then reused, so its Path is reset and
        // refilled rather than reallocated on every frame.
        BitmapLayer layer = (BitmapLayer) foreground.animators.get(animation);
        if (layer == null) {
            layer = new BitmapLayer();
            layer.label = region.regionId;
            layer.path = new Path();
            layer.maskPath = region.path;
            foreground.animators.put(animation, layer);
        }

        Path currentStep = layer.path;
        currentStep.reset();
        currentStep.addCircle(region.clickX, region.clickY, radius, Path.Direction.CCW);
        // INTERSECT keeps only the part of the circle inside the region, so the fill spreads out
        // from the click point as the radius grows but never leaves the region.
        currentStep.op(region.path, Path.Op.INTERSECT);

        layer.path = currentStep;
        layer.index = color;

        view.invalidate();
    }

    private void onDisplayFilter(ValueAnimator animation, Region region, int color, AppCompatImageView view) {
        ColorReplayImageView colorPaintView = (ColorReplayImageView) view;

        String regionId = region.regionId;
        BitmapLayer displayLayer = null;
        // The first layer whose label equals the region id is reused, so replaying one region
        // updates a single entry instead of adding another.
        for (BitmapLayer layer : colorPaintView.activeRegions) {
            if (layer.label.equals(regionId)) {
                displayLayer = layer;
                break;
            }
        }

        if (displayLayer == null) {
            displayLayer = new BitmapLayer();
            displayLayer.label = region.regionId;
            colorPaintView.activeRegions.add(displayLayer);
        }

        int radius = (Integer) animation.getAnimatedValue();
        Path currentStep = new Path();
        currentStep.addCircle(region.clickX, region.clickY, radius, Path.Direction.CCW);
        currentStep.op(region.path, Path.Op.INTERSECT);

        displayLayer.path = currentStep;
        displayLayer.index = color;

        // postInvalidate may be called from any thread, while the invalidate used by the
        // foreground path must run on the UI thread.
        colorPaintView.postInvalidate();
    }
}
