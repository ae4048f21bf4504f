// Stand-in for ViewTooltip's fade animation (vendored library, not served), under the name one caller uses.
package anim;

import com.lannovio.color.colorpaint.view.ViewTooltip;

public class FadeTooltipAnimation extends ViewTooltip.FadeTooltipAnimation {
    public FadeTooltipAnimation(long duration) {
        super(duration);
    }
}
