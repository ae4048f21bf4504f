package app.paint.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.graphics.Path;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.view.ColorReplayImageView;

/**
 * End of one region's replay animation (code 1): the region is cut out of the replay view's line
 * layer, so the coloured base below shows through, and its growing layer is dropped.
 */
public final class FillAnimatorListener extends AnimatorListenerAdapter {
    public final ColorReplayImageView view;
    public final Region region;
    public final int code;

    public FillAnimatorListener(ColorReplayImageView view, Region region, int code) {
        this.view = view;
        this.region = region;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        done();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        done();
    }

    private void done() {
        ColorReplayImageView v = view;
        if (v.lineCanvas != null && v.picInfo != null && v.picInfo.width > 0 && region.path != null
                && v.lineBitmap != null && !v.lineBitmap.isRecycled()) {
            float s = v.getWidth() / (float) v.picInfo.width;
            Matrix m = new Matrix();
            m.setScale(s, s);
            Path path = new Path();
            path.addPath(region.path, m);
            v.lineCanvas.drawPath(path, v.eraserPaint);
        }
        ColorReplayImageView.removeRegion(v, region.regionId);
        v.postInvalidate();
    }
}
