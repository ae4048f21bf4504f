/*
 * Draws a round progress badge: a disc filled with a caller-chosen color, a faint full-circle
 * track with a pink arc over it that starts at twelve o'clock, and an integer label centered on
 * top. animateProgress stores the label value, the background color and the arc length in fields,
 * and the animator's update listener calls invalidate. onDraw rebuilds every paint from those
 * fields on each pass, so animateProgress is the only way to change what is shown. While
 * sweepProgress is 0 the arc and track are hidden, unless showProgress is set.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {

    public final float startAngle = 270f; // 起始角度, 12点方向
    public final float sweepAngle = 360f; // 顺时针扫过的角度, 全圆360°
    public float sweepProgress = 90f; // 扫过进度
    public final float strokeWidth = 3f; // 单位dp, 画笔宽度

    public String bgColor = "#949494"; // 背景色
    public final String progressColor = "#f782c2"; // 进度条颜色
    public final String trackColor = "#CCCCCC"; // 环形轨道颜色

    public int progress;
    public float centerX, centerY;
    public Paint arcPaint, textPaint, circlePaint;
    public boolean showProgress;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the system display density rather than this view's context; for example, 3 dp at
     * density 2.0 gives 6 px.
     */
    public static float dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale;
    }

    /**
     * progress is only the number printed in the center; the arc length comes from curProgress
     * over total. bgColor is not checked here, only parsed later in onDraw.
     */
    public final void animateProgress(int progress, int total, String bgColor, int curProgress, boolean showProgress) {
        this.showProgress = showProgress;
        this.bgColor = bgColor;

        float progressPercent;
        // Clamping curProgress to total keeps the arc within one full circle; for example,
        // curProgress 150 with total 120 draws 360 degrees.
        if (curProgress > total) {
            progressPercent = total;
        } else {
            progressPercent = curProgress;
        }

        // The float cast keeps fractions: curProgress 30 with total 120 gives 30/120*360 = 90
        // degrees.
        final float sweep = progressPercent / (float) total * sweepAngle;
        this.progress = progress;
        // Start and end are both sweep, so sweepProgress jumps straight to it. The 100 ms animator only
        // delivers the update that stores it and redraws.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(sweep, sweep);
        valueAnimator.setDuration(100);
        valueAnimator.setTarget(sweepProgress);
        valueAnimator.addUpdateListener((animation -> {
            sweepProgress = (float) animation.getAnimatedValue();
            invalidate();
        }));
        valueAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() / 2 is integer division before widening to float, so an odd width of 101
        // gives a center of 50.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.parseColor(trackColor));
        // Alpha 100 out of 255 mutes the track. The same paint is reused for the progress arc
        // below.
        arcPaint.setAlpha(100); // set track alpha
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dpToPx(strokeWidth));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // This white is replaced below whenever bgColor parses; if it doesn't, the text stays
        // white.
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(18));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        try {
            int color = Color.parseColor(bgColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // The text turns black when any channel is above 125, and white otherwise: the default
            // #949494 has channels of 148, so its text is black, while #202020 gets white text.
            if (red > 125 || green > 125 || blue > 125) {
                textPaint.setColor(Color.BLACK);
            } else {
                textPaint.setColor(Color.WHITE);
            }

            circlePaint.setColor(color);
        } catch (Exception e) {
            // A bgColor that Color.parseColor rejects gives a white disc instead of an exception.
            circlePaint.setColor(Color.WHITE);
        }

        circlePaint.setStyle(Paint.Style.FILL);

        // The radius leaves a 1 dp margin on each side of the width; the height is not used, so a
        // tall view still gets a circle sized by its width.
        float radius = (getWidth() - dpToPx(1) * 2) / 2f;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        if (sweepProgress != 0 || showProgress) {
            final RectF arcRect = new RectF(
                    strokeWidth + dpToPx(1),
                    strokeWidth + dpToPx(1),
                    getWidth() - strokeWidth - dpToPx(1), // 圆环应该比视图小，不然有一部分会被截断
                    getHeight() - strokeWidth - dpToPx(1));
            // The full 360-degree track is drawn first, then the progress arc over it from the
            // same start angle.
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
            // setColor replaces the whole ARGB value, so the progress arc is opaque even though
            // the track was drawn at alpha 100.
            arcPaint.setColor(Color.parseColor(progressColor));
            canvas.drawArc(arcRect, startAngle, sweepProgress, false, arcPaint);
        }

        Rect textBounds = new Rect();
        String text = String.valueOf(progress);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Subtracting the mean of top and bottom from centerY centers the glyph box vertically;
        // with top -20 and bottom 5 the baseline is centerY + 7.5.
        int baseline = (int) (centerY - fontMetrics.top/2 - fontMetrics.bottom/2);
        canvas.drawText(String.valueOf(progress), centerX, baseline, textPaint);
    }
}
