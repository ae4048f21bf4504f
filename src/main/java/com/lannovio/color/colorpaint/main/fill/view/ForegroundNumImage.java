/*
 * Draws the colour number inside each unfinished region. Callers hand in colour sets, regions and
 * finished regions, which fill lookup tables. rebuildPicture records every qualifying number into
 * one Picture, and onDraw replays that Picture through the stored image matrix. Numbers are
 * skipped for finished regions and for regions too small at the current zoom, so rebuildPicture
 * must run again after a fill or a scale change.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import app.ads.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ForegroundNumImage extends AppCompatImageView {
    /**
     * Font metrics per region, measured at text size r. Each is computed once and never refreshed.
     */
    public final HashMap<Region, Paint.FontMetricsInt> fontMetricsCache = new HashMap<>();
    /**
     * Maps a colour string to its colour set; the first entry per colour wins.
     */
    public final HashMap<String, ColorSetInfo> colorInfoMap = new HashMap<>();
    /**
     * Finished regions keyed by number. Entries are added here but never removed.
     */
    public final SparseArray<Region> regionById = new SparseArray<>();
    public final Picture picture = new Picture();
    public Paint textPaint;
    public List<ColorSetInfo> colorSets;
    public List<Region> regions;
    public List<Region> finishedRegions;
    /**
     * Recording size for the Picture. viewWidth also picks the area threshold used in
     * rebuildPicture.
     */
    public int viewWidth, viewHeight;

    {
        initPaint();
    }

    public ForegroundNumImage(@NonNull Context context) {
        super(context);
    }

    public ForegroundNumImage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundNumImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A later list does not replace colours already in colorInfoMap; only new colour keys are
     * added.
     */
    public void setColorInfo(List<ColorSetInfo> colorSets) {
        this.colorSets = colorSets;
        for (ColorSetInfo colorSetInfo : colorSets) {
            String key = colorSetInfo.color;
            if (!colorInfoMap.containsKey(key)) {
                colorInfoMap.put(colorSetInfo.color, colorSetInfo);
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        imageMatrix = matrix;
    }

    public void setRegionInfo(List<Region> regions) {
        this.regions = regions;
        for (Region region : regions) {
            // regionId is split on underscores and must have exactly four parts, the first three
            // giving centre x, centre y and radius. For example, "120.5_80_12_3" sets x 120.5, y
            // 80 and r 12. Ids with any other part count leave x, y and r unchanged.
            String[] parts = region.regionId.split("_");
            if (parts.length == 4) {
                float centerX = AppUtils.parseFloatSafe(parts[0]);
                float centerY = AppUtils.parseFloatSafe(parts[1]);
                float radius = AppUtils.parseFloatSafe(parts[2]);
                region.x = centerX;
                region.y = centerY;
                region.r = radius;
            }
        }
    }

    /**
     * This replaces the list, but indexing only adds, so numbers indexed by earlier calls stay
     * marked finished.
     */
    public void setFinishedInfo(List<Region> finishedRegions) {
        this.finishedRegions = finishedRegions;
        indexFinishedRegions();
    }

    /**
     * 将已完成的色块按编号建立索引
     */
    public final void indexFinishedRegions() {
        for (Region r : finishedRegions) {
            if (regionById.get(r.number) == null) {
                regionById.put(r.number, r);
            }
        }
    }

    public Matrix imageMatrix;
    public float scale;

    /**
     * 重建 Picture 缓存
     */
    public final void rebuildPicture() {
        // Both the empty branch and the normal path end the recording, so onDraw never replays an
        // open recording.
        Canvas canvas = picture.beginRecording(viewWidth, viewHeight);
        Paint paint = textPaint;

        List<Region> useRegions = regions;
        if (useRegions == null || useRegions.size() == 0) {
            picture.endRecording();
            invalidate();
            return;
        }

        // 画面积阈值
        final double MIN_NUMBER_SPACE = viewWidth > 2000 ? 80 * 80 : 30 * 40;

        for (Region r : useRegions) {
            if (r == null) continue;
            ColorSetInfo info = colorInfoMap.get(r.fillColor);
            // Skips regions with no colour set, an empty id, a finished number, or a radius that
            // is zero, negative or NaN; the test !(r > 0) also rejects NaN.
            if (info == null || TextUtils.isEmpty(r.regionId) || regionById.get(r.number) != null || !(r.r > 0)) {
                continue;
            }
            RectF bounds = new RectF(r.x - r.r, r.y - r.r, r.x + r.r, r.y + r.r);

            // A zoom below 0.5 counts as 1, so far-out views still use the unscaled area.
            float tempScale = scale;
            if (tempScale < 0.5) {
                tempScale = 1;
            }

            // Area of the 2r square at the current zoom, compared with 1200, or 6400 when
            // viewWidth > 2000. For example, r = 10 gives 400. At scale 2 that becomes 1600, so
            // the number is drawn on a narrow view; at scale 1 it is skipped.
            double space = bounds.height() * bounds.width() * tempScale * tempScale;
            if (space < MIN_NUMBER_SPACE) continue;

            Paint.FontMetricsInt metrics;
            if (fontMetricsCache.containsKey(r)) {
                metrics = fontMetricsCache.get(r);
                // The text size must still be set on a cache hit. drawText uses the paint's
                // current size, which the previous region changed.
                paint.setTextSize(r.r);
            } else {
                paint.setTextSize(r.r);
                metrics = paint.getFontMetricsInt();
                fontMetricsCache.put(r, metrics);
            }

            // Shifts the baseline so the glyph box is centred vertically on the region. With top
            // -12 and bottom 3, the baseline lands 4.5 below centerY.
            float baseline =
                    bounds.centerY() - metrics.top / 2f - metrics.bottom / 2f;

            // The text is the colour set's number, not the region's, and CENTER alignment centres
            // it horizontally.
            canvas.drawText(
                    "" + info.number,
                    bounds.centerX(),
                    (int) baseline,
                    paint);
        }

        picture.endRecording();
        invalidate();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (picture != null) {
            // Nothing is drawn until setImageMatrix has supplied a matrix.
            if (imageMatrix != null) {
                canvas.setMatrix(imageMatrix);
                canvas.drawPicture(picture);
            }
        }
    }

    /**
     * Sets up black, anti-aliased, horizontally centred text and also disables the view.
     */
    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setEnabled(false);
    }

    public void setColorType(String colorType) {
    }

    public void setTextureBitmap(Bitmap bitmap) {
    }

}
