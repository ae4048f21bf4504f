// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package app.ui.refresh;

import android.content.Context;
import android.view.View;

/**
 * The radar header's animated fields as the copied listener BezierHeaderAnimListener writes them (the served
 * com.scwang.smart.refresh.header.BezierRadarHeader keeps its own fields protected and animates itself).
 */
public class BezierRadarHeader extends View {
    public float w;
    public boolean h;
    public int m;
    public float p;
    public float s;
    public int t;

    public BezierRadarHeader(Context context) {
        super(context);
    }
}
