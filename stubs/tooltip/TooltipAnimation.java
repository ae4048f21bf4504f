// Stand-in for ViewTooltip's fade animation (vendored library, not served), under the name one caller uses.
package tooltip;

import com.lannovio.color.colorpaint.view.ViewTooltip;

public class TooltipAnimation extends ViewTooltip.FadeTooltipAnimation {
    public TooltipAnimation(long duration) {
        super(duration);
    }
}
