// Stand-in for Leonids' ScaleModifier (library not served), under the name the app uses: between startMillis
// and endMillis of a particle's life its size goes from `from` to `to` percent of its own scale.
package app.particle;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;
import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ScaleModifier implements ParticleModifier {
    private final float from;
    private final float to;
    private final long startMillis;
    private final long endMillis;
    private final Interpolator interpolator;

    public ScaleModifier(float from, float to, long startMillis, long endMillis, Interpolator interpolator) {
        this.from = from;
        this.to = to;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long millis) {
        float percent;
        if (millis <= startMillis) {
            percent = from;
        } else if (millis >= endMillis) {
            percent = to;
        } else {
            float t = interpolator.getInterpolation((millis - startMillis) / (float) (endMillis - startMillis));
            percent = from + (to - from) * t;
        }
        particle.scale *= percent / 100f;
    }
}
