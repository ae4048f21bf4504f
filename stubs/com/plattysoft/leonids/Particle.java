// Stand-in for Leonids' particle (library not served): one particle's state at the current frame.
package com.plattysoft.leonids;

public class Particle {
    public float x;
    public float y;
    public float scale;
    public float rotation;
    public int alpha;
    // start state
    float startX;
    float startY;
    float speedX;
    float speedY;
    float startScale;
    float startRotation;
    float rotationSpeed;
}
