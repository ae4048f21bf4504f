/*
 * Starts a one-shot 300 ms ValueAnimator for each Region passed to accept, counting from 0 to a
 * value computed from the region path. RegionAnimationUpdater in mode 0 draws each frame into the
 * ColorReplayImageView, and a FillAnimatorListener is attached. As a BiFunction it passes the
 * first value through unchanged and discards the second.
 */
package app.fill;

import android.animation.ValueAnimator;
import android.graphics.Color;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import app.paint.misc.FillAnimatorListener;
import util.CollectionUtils;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.view.ColorReplayImageView;

public final class RegionFillConsumer implements
        BiFunction<Object, Object, Object>,
        Consumer<Object> {

    public final ColorReplayImageView view;

    public RegionFillConsumer(ColorReplayImageView view) {
        this.view = view;
    }

    @Override
    public void accept(Object item) {
        Region region = (Region) item;
        int end = CollectionUtils.getPathLength(region.path);
        ValueAnimator loadingAnim = ValueAnimator.ofInt(0, end);
        loadingAnim.setDuration(300L);
        loadingAnim.setRepeatCount(0);
        ColorReplayImageView view = this.view;

        // White is kept when Color.parseColor rejects fillColor, for example a string that is not
        // a color.
        int defaultColor = Color.WHITE;
        try {
            defaultColor = Color.parseColor(region.fillColor);
        } catch (Exception ignored) {
        }
        ValueAnimator.AnimatorUpdateListener updateListener =
                new RegionAnimationUpdater(view, region, defaultColor, 0);
        // Both listeners are added before start, so they receive the first callbacks.
        loadingAnim.addListener(new FillAnimatorListener(view, region, 1));
        loadingAnim.addUpdateListener(updateListener);
        loadingAnim.start();
    }

    @Override
    public Object apply(Object item, Object tick) {
        Region region = (Region) item;
        // The cast throws unless tick is a Long or null. The region is returned unchanged.
        Long step = (Long) tick;
        return region;
    }
}
