// Stand-in for ViewTooltip's fade animation (vendored library, not served), under the name one caller uses.
package anim;

import com.lannovio.color.colorpaint.view.ViewTooltip;

public class TooltipFadeAnimation extends ViewTooltip.FadeTooltipAnimation {
    public TooltipFadeAnimation(long duration) {
        super(duration);
    }
}
