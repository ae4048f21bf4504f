/*
 * Grows one fill's reveal circle. The ValueAnimator must emit Float radii. On each frame,
 * onAnimationUpdate finds or creates the BitmapLayer stored for that animator in view.animators,
 * replaces its path with a circle of the current radius at (tx, ty) and invalidates the view.
 */
package pixel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import com.lannovio.color.colorpaint.main.fill.pixel.widget.PaintImageView;

import app.video.export.BitmapLayer;

/** Grows the reveal circle of one fill: each frame the layer's path is a circle at the tap point. */
public final class FillUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PaintImageView view;
    public final int number;
    public final Bitmap clip;
    public final Rect bounds;
    public final int tx;
    public final int ty;

    public FillUpdateListener(PaintImageView view, int number, Bitmap clip, Rect bounds, int tx, int ty) {
        this.view = view;
        this.number = number;
        this.clip = clip;
        this.bounds = bounds;
        this.tx = tx;
        this.ty = ty;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator itself is the key, so fills running at the same time each keep their own
        // layer.
        BitmapLayer layer = (BitmapLayer) view.animators.get(animation);
        if (layer == null) {
            layer = new BitmapLayer();
            layer.bitmap = clip;
            layer.bounds = bounds;
            layer.colorIndex = number;
            layer.path = new Path();
            view.animators.put(animation, layer);
        }
        // Without the reset, the circles of all earlier frames would pile up in the same path.
        layer.path.reset();
        layer.path.addCircle(tx, ty, (Float) animation.getAnimatedValue(), Path.Direction.CCW);
        view.invalidate();
    }
}
