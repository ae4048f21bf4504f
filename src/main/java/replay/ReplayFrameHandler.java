/*
 * Animates one replay frame. As the zip function, apply passes the frame through unchanged, so the
 * paired tick only paces emission. As the consumer, accept runs a 300 ms integer animator from 0
 * to the layer's radius, rebuilds the layer's circular path each frame and calls markFinished with
 * the layer's colour index when it ends. ReplayFinishAction waits STEP_MS beyond the last
 * emission, so the last circle can complete.
 */
package replay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;

import com.lannovio.color.colorpaint.main.fill.pixel.widget.PixPaintReplayImageView;

import app.video.export.BitmapLayer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * One step of the middle page's time-lapse: pairs a frame with its tick (zip function), then
 * (consumer) grows the frame's circle from its tap point to its radius in 300 ms on the replay view.
 */
public final class ReplayFrameHandler implements BiFunction<BitmapLayer, Long, BitmapLayer>, Consumer<BitmapLayer> {
    public static final long STEP_MS = 300L;
    public final PixPaintReplayImageView view;

    public ReplayFrameHandler(PixPaintReplayImageView view) {
        this.view = view;
    }

    @Override
    public BitmapLayer apply(BitmapLayer layer, Long tick) {
        return layer;
    }

    @Override
    public void accept(BitmapLayer layer) {
        // Math.max keeps the animator from running 0 to 0; a radius of 0 or less animates to 1
        // instead.
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.max(1, layer.radius));
        animator.setDuration(STEP_MS);
        animator.addUpdateListener(a -> {
            Path path = new Path();
            path.addCircle(layer.centerX, layer.centerY, (Integer) a.getAnimatedValue(), Path.Direction.CCW);
            layer.path = path;
            // The update runs every frame, so this check adds a layer to pendingItems only once,
            // and not at all while it sits in doneItems.
            if (!view.pendingItems.contains(layer) && !view.doneItems.contains(layer)) {
                view.pendingItems.add(layer);
            }
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PixPaintReplayImageView.markFinished(view, layer.colorIndex);
                view.invalidate();
            }
        });
        animator.start();
    }
}
