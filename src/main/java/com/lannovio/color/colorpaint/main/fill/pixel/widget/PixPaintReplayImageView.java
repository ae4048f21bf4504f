/*
 * Replays a pixel picture one colour at a time, scaled to the view's width. `markFinished` moves a
 * layer from `pendingItems` to `doneItems`. `onDraw` then draws the done layers whole, draws each
 * pending layer clipped to its own path, and draws the line picture on top of both. Nothing is
 * drawn until `setPicW` has stored a positive width, because that width fixes the scale.
 */
package com.lannovio.color.colorpaint.main.fill.pixel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Iterator;

import app.video.export.BitmapLayer;

import io.reactivex.disposables.Disposable;

public class PixPaintReplayImageView extends AppCompatImageView {
    public static final int DEFAULT_MODE = 0;

    /**
     * Recomputed on every draw as view width over picture width: a 1080-pixel-wide view showing a
     * 540-wide picture gives 2.0.
     */
    public float scale;
    /**
     * Layers still in progress, drawn clipped to their path until `markFinished` moves them to
     * `doneItems`.
     */
    public final ArrayList<BitmapLayer> pendingItems = new ArrayList<>();
    public final ArrayList<BitmapLayer> doneItems = new ArrayList<>();
    public final Matrix scaleMatrix = new Matrix();
    public Picture linePic;
    public int picWidth;

    public void setPicH(int picH) {

    }

    public void setPicW(int picW) {
        this.picWidth = picW;
    }

    public void setLinePic(Picture linePic) {
        this.linePic = linePic;
    }

    /**
     * Moves only the first pending layer with the given colour index into `doneItems`, without
     * adding a duplicate. Other pending layers with the same index stay until further calls. Any
     * exception is swallowed, and no redraw is requested here, so the caller has to invalidate the
     * view.
     */
    public static void markFinished(PixPaintReplayImageView view, int colorIndex) {
        ArrayList<BitmapLayer> finished = view.doneItems;
        ArrayList<BitmapLayer> pending = view.pendingItems;
        if (!pending.isEmpty()) {
            try {
                for (Iterator<BitmapLayer> iterator = pending.iterator(); iterator.hasNext(); ) {
                    BitmapLayer record = iterator.next();
                    if (record.colorIndex == colorIndex) {
                        if (!finished.contains(record)) {
                            finished.add(record);
                        }
                        // Removing through the iterator keeps the list valid during the loop, and
                        // the break ends the search after one match.
                        iterator.remove();
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public PixPaintReplayImageView(@NonNull Context context) {
        super(context);
    }

    public PixPaintReplayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /** The running replay, disposed by the middle page. */
    public Disposable replayHandle;
    public final android.graphics.Path clipPath = new android.graphics.Path();

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public Paint paint = new Paint();

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a positive picture width the scale below would be infinite or NaN, so the frame
        // is skipped.
        if (picWidth <= 0) {
            return;
        }
        scale = (float) getWidth() / picWidth;
        Paint layerPaint = this.paint;
        Matrix matrix = tempMatrix;
        ArrayList<BitmapLayer> doneItems = this.doneItems;
        if (!doneItems.isEmpty()){
            for (BitmapLayer record : doneItems) {
                matrix.reset();
                Rect rect = record.bounds;
                // The translate is applied before the scale, so bounds are offsets in picture
                // units: with bounds at (10, 20) and scale 2, the bitmap lands at (20, 40) in the
                // view.
                matrix.preTranslate(rect.left, rect.top);
                matrix.postScale(scale, scale);
                Bitmap bitmap = record.bitmap;
                if (bitmap!=null&&!bitmap.isRecycled()){
                    canvas.drawBitmap(record.bitmap, matrix, layerPaint);
                }

            }
        }

        ArrayList<BitmapLayer> pendingItems = this.pendingItems;
        if (!pendingItems.isEmpty()) {
            for (BitmapLayer record : pendingItems) {
                // Save and restore keep one layer's clip from narrowing the clip for the next
                // layer and for the line picture.
                canvas.save();
                matrix.reset();
                matrix.postScale(scale, scale);
                clipPath.reset();
                // With no path the clip path stays empty, so that layer draws nothing.
                if (record.path != null) {
                    record.path.transform(matrix, clipPath);
                }
                canvas.clipPath(clipPath);
                matrix.reset();
                Rect rect = record.bounds;
                matrix.preTranslate(rect.left, rect.top);
                matrix.postScale(scale, scale);
                Bitmap bitmap = record.bitmap;
                if (bitmap!=null&&!bitmap.isRecycled()){
                    canvas.drawBitmap(record.bitmap, matrix, layerPaint);
                }
                canvas.restore();

            }
        }

        // Drawn last so the lines stay above every fill; `setMatrix` replaces the canvas matrix
        // with the plain scale for this picture only.
        if (linePic != null) {
            canvas.save();
            Matrix lineMatrix = scaleMatrix;
            lineMatrix.reset();
            lineMatrix.postScale(scale, scale);
            canvas.setMatrix(lineMatrix);
            canvas.drawPicture(linePic);
            canvas.restore();
        }

    }

    /**
     * One scratch matrix is reset and reused for each layer in `onDraw`.
     */
    public final Matrix tempMatrix = new Matrix();
}
