// Stand-in for Leonids' ParticleSystem (library not served): a one-shot burst of a drawable's copies that fly
// out in random directions, spin, and fade, drawn in a view laid over the activity's decor view and removed
// when the particles' time to live is over. setScaleRange(), setRotationSpeedRange() and setSpeedRange(maxSpeed)
// (dp per ms) set fixed ranges, setFadeOut(interpolator) the fade; oneShot(view) bursts from a view, oneShot(x, y)
// at a point of the decor view; modifiers holds extra modifiers.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long DEFAULT_TTL = 1000L;
    private static final int VIEW_BURST = 20;
    private static final int POINT_BURST = 12;

    public final List<ParticleModifier> modifiers = new ArrayList<>();
    private final Activity activity;
    private final Drawable drawable;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private float minScale = 1f;
    private float maxScale = 1f;
    private float minRotationSpeed;
    private float maxRotationSpeed;
    private float minSpeed = 0.05f;
    private float maxSpeed = 0.15f;
    private Interpolator fadeInterpolator;

    /**
     * Takes no particle count and fixes the time to live at DEFAULT_TTL, unlike Leonids, whose
     * constructors take a maximum particle count and a time to live.
     */
    public ParticleSystem(Activity activity, int drawableRes) {
        this(activity, activity.getDrawable(drawableRes), DEFAULT_TTL);
    }

    public ParticleSystem(Activity activity, Drawable drawable, long timeToLive) {
        this.activity = activity;
        this.drawable = drawable == null ? null
                : drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        this.timeToLive = timeToLive;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Leonids' setScaleRange takes the minimum and maximum scale as arguments; this one always
     * sets 0.6 to 1.2.
     */
    public ParticleSystem setScaleRange() {
        minScale = 0.6f;
        maxScale = 1.2f;
        return this;
    }

    public ParticleSystem setRotationSpeedRange() {
        minRotationSpeed = 90f;
        maxRotationSpeed = 180f;
        return this;
    }

    /**
     * Leonids takes both bounds here; this stub derives the lower bound as half the given value,
     * so 0.2 gives 0.1 to 0.2 dp per ms.
     */
    public ParticleSystem setSpeedRange(float maxSpeed) {
        this.minSpeed = maxSpeed / 2f;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /**
     * Leonids' setFadeOut also takes how many milliseconds before the end the fade starts; here
     * the interpolator spans the whole life, so alpha starts falling from 255 at once.
     */
    public ParticleSystem setFadeOut(Interpolator interpolator) {
        this.fadeInterpolator = interpolator;
        return this;
    }

    /** Bursts from the emitter view's area. */
    public void oneShot(View emitter) {
        // Leonids' oneShot(View, int) takes the particle count; here it is always VIEW_BURST.
        ViewGroup decor = decor();
        if (decor == null || emitter == null) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        emitter.getLocationInWindow(at);
        decor.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        List<Particle> particles = new ArrayList<>();
        for (int n = 0; n < VIEW_BURST; n++) {
            particles.add(newParticle(left + random.nextFloat() * emitter.getWidth(),
                    top + random.nextFloat() * emitter.getHeight()));
        }
        start(decor, particles);
    }

    /** Bursts at (x, y) in the decor view's coordinates. */
    public void oneShot(int x, int y) {
        ViewGroup decor = decor();
        if (decor == null) {
            return;
        }
        List<Particle> particles = new ArrayList<>();
        for (int n = 0; n < POINT_BURST; n++) {
            particles.add(newParticle(x, y));
        }
        start(decor, particles);
    }

    private ViewGroup decor() {
        if (drawable == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }

    private float between(float a, float b) {
        return a + random.nextFloat() * (b - a);
    }

    private Particle newParticle(float x, float y) {
        Particle p = new Particle();
        p.startX = x;
        p.startY = y;
        double angle = random.nextDouble() * Math.PI * 2;
        float speed = between(minSpeed, maxSpeed) * density;
        p.speedX = (float) (Math.cos(angle) * speed);
        p.speedY = (float) (Math.sin(angle) * speed);
        p.startScale = between(minScale, maxScale);
        p.startRotation = random.nextFloat() * 360f;
        p.rotationSpeed = between(minRotationSpeed, maxRotationSpeed) * (random.nextBoolean() ? 1 : -1);
        return p;
    }

    /** Moves every particle to its state at `millis` of its life. */
    void update(List<Particle> particles, long millis) {
        float life = Math.min(1f, millis / (float) timeToLive);
        int alpha = fadeInterpolator == null ? 255
                : (int) (255 * (1f - Math.max(0f, Math.min(1f, fadeInterpolator.getInterpolation(life)))));
        for (Particle p : particles) {
            p.x = p.startX + p.speedX * millis;
            p.y = p.startY + p.speedY * millis;
            p.rotation = p.startRotation + p.rotationSpeed * millis / 1000f;
            p.scale = p.startScale;
            p.alpha = alpha;
            for (ParticleModifier modifier : modifiers) {
                modifier.apply(p, millis);
            }
        }
    }

    private void start(final ViewGroup decor, final List<Particle> particles) {
        final ParticleField field = new ParticleField(activity, particles);
        decor.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        update(particles, 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                update(particles, (long) (float) (Float) animation.getAnimatedValue());
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(field);
            }
        });
        animator.start();
    }

    /** The overlay that draws the particles. */
    private final class ParticleField extends View {
        private final List<Particle> particles;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = h = (int) (8 * density);
            }
            drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
            for (Particle p : particles) {
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                drawable.setAlpha(p.alpha);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
