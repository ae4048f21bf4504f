/*
 * Copies a ValueAnimator's current value into one animation field of a BezierRadarHeader and then
 * redraws it. The field is chosen by the type code given at construction: 0 sets radar scale, 1
 * wave height, 2 dot alpha, 3 ripple radius and 4 radar angle. Any other code only redraws.
 */
package app.ui.refresh;

import android.animation.ValueAnimator;


public final class BezierHeaderAnimListener
  implements ValueAnimator.AnimatorUpdateListener
{
  public final BezierRadarHeader header;
  public final byte type;
  
  public BezierHeaderAnimListener(BezierRadarHeader header, byte type)
  {
    this.header = header;
    this.type = type;
  }
  
  @Override
  public final void onAnimationUpdate( ValueAnimator animation)
  {
    BezierRadarHeader header = this.header;
    if (this.type == 0) {
      // The animator must give Float values for types 0, 2 and 3 and Integer values for 1 and 4,
      // or the cast throws.
      this.header.mRadarScale = (Float)animation.getAnimatedValue();
    }
    else if (1 == this.type)
    {
      if (header.mWavePulling)
      {
        // Stop without redrawing once the header flag is set
        animation.cancel();
        return;
      }
      else
      {
        // The value is halved by integer division, so 7 gives a wave height of 3.
        this.header.mWaveHeight = (Integer)animation.getAnimatedValue() / 2;
      }
    }
    else if (2 == this.type) {
      this.header.mDotAlpha = (Float)animation.getAnimatedValue();
    }
    else if (3 == this.type) {
      this.header.mRippleRadius = (Float)animation.getAnimatedValue();
    }
    else if (4 == this.type) {
      this.header.mRadarAngle = (Integer)animation.getAnimatedValue();
    }
    header.invalidate();
  }
}
