// Stand-in for SmartRefreshLayout's BezierRadarHeader as the app's copied listener sees it: bare declaration, no app job.
package app.ui.refresh;

import android.content.Context;
import android.view.View;

/**
 * The radar header's animated fields, named as in the library, as the copied listener BezierHeaderAnimListener writes them (the served
 * com.scwang.smart.refresh.header.BezierRadarHeader keeps its own fields protected and animates itself).
 */
public class BezierRadarHeader extends View {
    public float mRadarScale;
    public boolean mWavePulling;
    public int mWaveHeight;
    public float mDotAlpha;
    public float mRippleRadius;
    public int mRadarAngle;

    public BezierRadarHeader(Context context) {
        super(context);
    }
}
