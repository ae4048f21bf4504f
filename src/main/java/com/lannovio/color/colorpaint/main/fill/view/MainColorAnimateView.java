/*
 * Paints a full-width band from the top edge down to animHeight with bandPaint. setAniH sets the
 * height and requests a redraw, so stepping it repeatedly grows or shrinks the band. A height of
 * zero or less draws nothing.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MainColorAnimateView extends View {
    public MainColorAnimateView(Context context) {
        super(context);
    }

    public MainColorAnimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainColorAnimateView(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int animHeight;
    /**
     * The band colour is whatever callers set on this paint; left unchanged, a new Paint is opaque
     * black.
     */
    public final android.graphics.Paint bandPaint = new android.graphics.Paint();

    public void setAniH(int value) {
        animHeight = value;
        invalidate();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animHeight > 0) {
            Rect rect = new Rect(0, 0, getWidth(), animHeight);
            canvas.drawRect(rect, bandPaint);
        }
    }

}
