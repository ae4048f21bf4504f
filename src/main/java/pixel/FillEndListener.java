/*
 * Each filled region gets one of these listeners on its reveal animator, and view.animators maps
 * each running animator to the BitmapLayer it draws. When a reveal ends or is cancelled, the view
 * restores the region, refreshes and redraws. The layer is then removed from the map and its
 * bitmap is recycled. Once the activity is finished and no reveals remain, its exit animation
 * starts.
 */
package pixel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import com.lannovio.color.colorpaint.main.fill.pixel.widget.PaintImageView;

import app.video.export.BitmapLayer;

/**
 * End of one fill's reveal: the region's colours go into the pixel buffer and the animated layer is
 * dropped. After the last region the screen plays its exit animation.
 */
public final class FillEndListener extends AnimatorListenerAdapter {
    public final PaintImageView view;
    public final int number;
    public final Region region;
    private boolean done;

    public FillEndListener(PaintImageView view, int number, Region region) {
        this.view = view;
        this.number = number;
        this.region = region;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too. This flag stops the region
        // from being restored, and the layer recycled, a second time.
        if (done) {
            return;
        }
        done = true;
        BitmapLayer layer = (BitmapLayer) view.animators.remove(animation);
        view.restoreRegion(number);
        view.refreshBitmap();
        view.invalidate();
        if (layer != null && layer.bitmap != null && !layer.bitmap.isRecycled()) {
            layer.bitmap.recycle();
        }
        if (view.imageEvent instanceof SPPixFillColorActivity) {
            SPPixFillColorActivity activity = (SPPixFillColorActivity) view.imageEvent;
            if (activity.finished && view.animators.isEmpty()) {
                activity.performExitAnimation();
            }
        }
    }
}
