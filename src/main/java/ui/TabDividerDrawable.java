/*
 * Draws nothing and reports itself transparent; its only effect is an intrinsic width of 24
 * pixels, so the width alone sets the gap.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Transparent divider between the category tabs: only its width (a gap) matters.
 */
public final class TabDividerDrawable extends Drawable {
    @Override
    public int getIntrinsicWidth() {
        return 24;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
