// Stand-in for Leonids' particle modifier (library not served): changes a particle at a moment of its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    void apply(Particle particle, long millis);
}
