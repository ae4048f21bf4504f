/*
 * Fires one particle burst from a point inside a rectangle, using a leonids ParticleSystem built
 * from the given drawable and set up by the calls below, including an AccelerateInterpolator
 * fade-out and a ScaleModifier with a LinearInterpolator. The point is placed by the two ratios,
 * moved down by the status bar height and handed to oneShot. Any exception in run is caught and
 * ignored, so a failed burst ends quietly.
 */
package app.fill;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.ads.AppUtils;
import app.particle.ScaleModifier;

import com.plattysoft.leonids.ParticleSystem;

import com.lannovio.color.colorpaint.MainApplication;

/**
 * Particle burst animation
 */
public final class ParticleBurstTask implements Runnable {

    public final RectF rect;
    public final float widthRatio;
    public final float heightRatio;
    public final GradientDrawable drawable;
    public final Activity activity;

    /**
     * The ratios place the point within rect: 0 gives the left or top edge, 1 gives the right or
     * bottom edge, and values outside 0 to 1 land outside the rectangle.
     */
    public ParticleBurstTask(RectF rect,
                             float widthRatio,
                             float heightRatio,
                             GradientDrawable drawable,
                             Activity activity) {
        this.rect = rect;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        RectF rect = this.rect;
        try {
            float top = rect.top, rectHeight = rect.height();
            float emitY = top + rectHeight * heightRatio;
            float left = rect.left, rectWidth = rect.width();
            // For example, left 40, width 200 and widthRatio 0.25 give emitX 40 + 50 = 90.
            float emitX = left + rectWidth * widthRatio;
            GradientDrawable drawable = this.drawable;
            // A null drawable ends the task before any ParticleSystem is built.
            if (drawable == null) {
                return;
            }
            Activity activity = this.activity;
            ParticleSystem particles = new ParticleSystem(activity, drawable, 300L);
            particles.setScaleRange();
            particles.setRotationSpeedRange();
            particles.setSpeedRange(0.12f);
            particles.setFadeOut(new AccelerateInterpolator());
            ScaleModifier scaleModifier = new ScaleModifier(100, 30, 200L, 300L, new LinearInterpolator());
            particles.modifiers.add(scaleModifier);
            int x = (int) emitX, y = (int) emitY;
            // Fallback offset: if no identifier is found, getIdentifier returns 0 and
            // getDimensionPixelSize then throws, so 25 remains.
            int statusBarHeight = 25;
            try {
                int identifier = MainApplication.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = MainApplication.instance.getResources().getDimensionPixelSize(identifier);
            } catch (Exception ignored) {
            }
            // Only y gets the offset; with emitY 200 and a 63-pixel status bar, the burst starts
            // at y 263.
            particles.oneShot(x, y + statusBarHeight);
        } catch (Exception ignored) {
        }
    }
}
