/*
 * Replays the colouring of a vector picture, scaled to the view's width. `setPicInfo` prepares the
 * paints; for the "colored" type it also paints every region in its fill colour into a
 * picture-sized `coloredBitmap`. The first layout with a positive width and a picture set builds a
 * view-sized `lineBitmap` once, with the gray base or white, plus the line paths. `onDraw` draws
 * the base for the picture type, then `lineBitmap`, then fills each entry of `activeRegions` with
 * its colour or the texture. `removeRegion` drops entries from `activeRegions` during the replay.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.video.export.BitmapLayer;

import io.reactivex.disposables.Disposable;

public class ColorReplayImageView extends AppCompatImageView {
    public static final int DEFAULT_FLAG = 0;

    public ColorReplayImageView(@NonNull Context context) {
        super(context);
    }

    public ColorReplayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both fill paints also stroke half a pixel, so each path is painted slightly past its
        // edge.
        fillPaint.setAntiAlias(true);
        texturePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.5f);
        texturePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        texturePaint.setStrokeWidth(0.5f);
        eraserPaint = new Paint();
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        eraserPaint.setStrokeWidth(0.5f);
        eraserPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * While this is null, `onDraw` draws nothing and `onLayout` does not build the line bitmap.
     */
    public ColorPicInfo picInfo;
    public float scale;

    /**
     * Non-null once `lineBitmap` has been built; after that `onLayout` never rebuilds it, even if
     * the view size changes.
     */
    public Canvas lineCanvas;

    public Bitmap lineBitmap;
    public final Matrix scaleMatrix = new Matrix();

    public final Paint fillPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint texturePaint = new Paint();
    public final Path linePath = new Path();


    public Bitmap grayBitmap, coloredBitmap;
    public Paint eraserPaint;

    /** The running replay (FillEffectTask), disposed when the page closes. */
    public Disposable replayHandle;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picInfo == null) {
            return;
        }

        // The same scale is used for the base, the shader and the region paths: a 720-wide view
        // showing a 1440-wide picture gives 0.5.
        scale = (float) getWidth() / (float) picInfo.width;

        // Any exception while drawing the base or the lines ends the frame before any region is
        // painted.
        try {

            drawBase(canvas);

            Bitmap lineBitmap = this.lineBitmap;
            if (lineBitmap != null && !lineBitmap.isRecycled()) {
                // `lineBitmap` is already in view pixels, so it is drawn unscaled at the origin.
                canvas.drawBitmap(this.lineBitmap, 0, 0, null);
            }

        } catch (Exception e) {
            return;
        }

        final ArrayList<BitmapLayer> activeRegions = this.activeRegions;
        try {
            if (activeRegions.isEmpty()) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        final Matrix matrix = scaleMatrix;
        try {
            matrix.reset();
            matrix.postScale(scale, scale);
        } catch (Exception e) {
            return;
        }


        Paint paint;
        boolean isColored;
        Path path;
        // The loop steps by hand so that `hasNext` and `next` run inside the try block.
        for (final Iterator<BitmapLayer> iterator = activeRegions.iterator(); ; ) {
            BitmapLayer activeRegion;
            try {
                if (!iterator.hasNext())
                    break;
                activeRegion = iterator.next();
                // A fresh path for each region, because `addPath` appends and a reused path would
                // pile up earlier regions.
                path = new Path();
            } catch (Exception e) {
                return;
            }

            // `texturePaint` is used for both picture types; for "colored", the region's index is
            // used directly as the ARGB fill colour.
            paint = this.texturePaint;
            try {

                isColored = "colored".equals(picInfo.picType);
                if (isColored) {
                    paint.setColor(activeRegion.index);
                } else if ("texture".equals(picInfo.picType)) {
                    // If the paint has a shader, the texture is scaled to match the base. If the
                    // texture bitmap is missing or recycled, that region is skipped. Without a
                    // shader, the path is drawn with the paint's current colour.
                    if (paint.getShader() != null) {
                        Bitmap mTextureBitmap = picInfo.mTextureBitmap;
                        if (mTextureBitmap != null && !mTextureBitmap.isRecycled()) {
                            paint.getShader().setLocalMatrix(matrix);
                        } else {
                            continue;
                        }
                    }
                }
                // The path is in picture units; adding it through the scale matrix puts it in view
                // pixels.
                path.addPath(activeRegion.path, matrix);
                canvas.drawPath(path, paint);

            } catch (Exception e) {
                // A failure stops the remaining regions, but regions already drawn in this frame
                // stay.
                break;
            }

        }
    }

    /**
     * Regions still being shown by the replay; each entry is removed by its label through
     * `removeRegion`.
     */
    public final ArrayList<BitmapLayer> activeRegions = new ArrayList<>();

    /**
     * Draws the base scaled from picture units: "colored" uses the prerendered fill bitmap,
     * "texture" uses the texture when it is still usable, and any other type draws nothing.
     */
    public final void drawBase(Canvas canvas) {
        final Matrix matrix = scaleMatrix;
        matrix.reset();
        matrix.postScale(scale, scale);
        if ("colored".equals(picInfo.picType)) {
            canvas.drawBitmap(coloredBitmap, matrix, null);
        } else if ("texture".equals(picInfo.picType)) {
            Bitmap mTextureBitmap = picInfo.mTextureBitmap;
            if (mTextureBitmap != null && !mTextureBitmap.isRecycled()) {
                canvas.drawBitmap(picInfo.mTextureBitmap, matrix, null);
            }
        }


    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Built only once, at the first layout with a positive width and a picture already set; a
        // layout without a picture leaves it for a later pass.
        if (lineCanvas == null && getWidth() > 0) {

            if (picInfo == null) {
                return;
            }
            lineBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            lineCanvas = new Canvas(lineBitmap);

            // Matches the scale `onDraw` computes, so lines line up with the scaled base.
            float lineScale = getWidth() / (float) picInfo.width;

            if (grayBitmap != null) {
                Matrix matrix = scaleMatrix;
                matrix.reset();
                matrix.setScale(lineScale, lineScale);
                lineCanvas.drawBitmap(grayBitmap, matrix, null);
            } else {
                // White is used when there is no gray base.
                lineCanvas.drawColor(Color.WHITE);
            }

            Matrix lineMatrix = new Matrix();

            lineMatrix.postScale(lineScale, lineScale);
            // With line type "none" the bitmap holds only the gray or white base.
            if ("none".equals(picInfo.lineType)) {
                return;
            }

            Canvas canvas = lineCanvas;
            List<IncidentalInfo> lineList = picInfo.mLineList;
            Paint paint = this.linePaint;
            Path scaledPath = this.linePath;
            if (lineList != null && !lineList.isEmpty()) {
                try {

                    for (IncidentalInfo line : lineList) {
                        if (line.path == null) {
                            continue;
                        }

                        String color = line.color;
                        // Black is used when the line colour is null or cannot be parsed.
                        int colorRes = Color.BLACK;
                        try {
                            colorRes = Color.parseColor(color);
                        } catch (Exception ignored) {
                        }

                        scaledPath.reset();
                        // The line is copied into the reused path before scaling, so the path
                        // stored in the picture info is not altered.
                        scaledPath.set(line.path);
                        scaledPath.transform(lineMatrix);
                        paint.setColor(colorRes);
                        canvas.drawPath(scaledPath, paint);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The picture info must be non-null, since its type is read at once. For "texture", one
     * clamped shader on the texture bitmap is shared by the texture and fill paints, and by the
     * line paint when the lines are also textured. For "colored", every region is painted into a
     * bitmap at picture size.
     */
    public void setPicInfo(ColorPicInfo picInfo) {
        this.picInfo = picInfo;
        if ("texture".equals(picInfo.picType)) {
            BitmapShader mShader = new BitmapShader(picInfo.mTextureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.texturePaint.setShader(mShader);
            texturePaint.setFilterBitmap(true);

            fillPaint.setShader(mShader);
            fillPaint.setFilterBitmap(true);

            if ("texture".equals(picInfo.lineType)) {
                linePaint.setShader(mShader);
            }
        } else if ("colored".equals(picInfo.picType)) {
            Bitmap bitmap = Bitmap.createBitmap(this.picInfo.width, this.picInfo.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            List<Region> regions = this.picInfo.mRegionList;
            if (regions != null && !regions.isEmpty()) {
                try {
                    Paint paint = this.fillPaint;
                    for (Region record : regions) {
                        String color = record.fillColor;
                        // A region whose fill colour cannot be parsed is painted white.
                        int colorRes = Color.WHITE;

                        try {
                            colorRes = Color.parseColor(color);
                        } catch (Exception ignored) {
                        }
                        paint.setColor(colorRes);
                        canvas.drawPath(record.path, paint);
                    }
                } catch (Exception e) {
                }
            }

            // Stored even when there are no regions, in which case it stays transparent.
            this.coloredBitmap = bitmap;
        }

        this.grayBitmap = picInfo.mGrayBitmap;

        // Lines drawn in `onLayout` still set their own colour, and a shader set above takes the
        // place of this colour.
        linePaint.setColor(Color.BLACK);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(0.3f);
    }

    /**
     * Removes only the first active region whose label equals the id; a null label throws inside
     * the try, which ends the search. No redraw is requested.
     */
    public static void removeRegion(ColorReplayImageView view, String regionId) {
        final ArrayList<BitmapLayer> activeRegions = view.activeRegions;
        if (!activeRegions.isEmpty()) {
            try {
                for (Iterator<BitmapLayer> iterator = activeRegions.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().label.equals(regionId)) {
                        iterator.remove();
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
