/*
 * Draws the short-lived fill animations on top of the picture. Each running Animator is paired
 * with a BitmapLayer in animators. onDraw maps the canvas through the stored image matrix, clips
 * to the union of the layers' mask paths, and paints each layer's path with one shared paint. That
 * paint fills with a flat colour from layer.index or through a texture shader. Any change of image
 * matrix ends and drops every running animation.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.ConcurrentHashMap;

import app.video.export.BitmapLayer;

public class ForegroundAniImageView extends AppCompatImageView {

    public Matrix imageMatrix;
    public String colorType;
    public Paint paint;
    public Bitmap textureBitmap;
    public final Path clipPath = new Path();

    /**
     * Iterating this map's keySet tolerates changes made while onDraw loops over it. A key seen by
     * the loop may already have no value, which is why onDraw checks for null.
     */
    public final ConcurrentHashMap<Animator, BitmapLayer> animators = new ConcurrentHashMap<>();

    {
        initPaint();
    }

    public ForegroundAniImageView(Context context) {
        super(context);
    }


    public ForegroundAniImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public ForegroundAniImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * FILL_AND_STROKE lets the stroke width set by the caller widen each fill slightly past its
     * path. The view renders through a hardware layer.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        final ConcurrentHashMap<Animator, BitmapLayer> map = animators;
        if (!map.isEmpty()) {
            canvas.save();
            // A null imageMatrix, before the first setImageMatrix, resets the canvas to the
            // identity matrix.
            canvas.setMatrix(imageMatrix);
            // The clip is rebuilt every frame. Only layers with a maskPath add to it, so if none
            // has one the clip is empty and nothing below is visible.
            clipPath.reset();
            for (Animator animator : map.keySet()) {
                BitmapLayer layer = map.get(animator);
                if (layer == null) continue;
                if (layer.maskPath != null) {
                    clipPath.op(layer.maskPath, Path.Op.UNION);
                }
            }
            canvas.clipPath(clipPath);
            for (Animator animator : map.keySet()) {
                final BitmapLayer layer = map.get(animator);
                if (layer == null) continue;
                // In texture mode the paint already carries the shader from setTextureBitmap, so
                // only the colour branch sets a per-layer colour. The same paint object is reused
                // for every layer.
                if ("texture".equals(colorType) && textureBitmap != null) {
                    canvas.drawPath(layer.path, paint);
                } else {
                    paint.setColor(layer.index);
                    canvas.drawPath(layer.path, paint);
                }
            }
            // Balances save() above so the matrix and clip do not carry into later drawing.
            canvas.restore();
        }
    }

    /** A type other than "texture" drops the texture shader, so fills take layer.index again. */
    public void setColorType(String colorType) {
        this.colorType = colorType;
        if (!"texture".equals(colorType)) {
            paint.setShader(null);
        }
    }


    @Override
    public void setImageMatrix(Matrix matrix) {
        final ConcurrentHashMap<Animator, BitmapLayer> map = animators;

        super.setImageMatrix(matrix);
        imageMatrix = matrix;
        try {
            if (!map.isEmpty()) {
                // end() moves each animator to its final state, and clear() then removes every
                // pair so onDraw stops drawing them. Exceptions thrown while ending are swallowed.
                for (Animator animator : map.keySet()) {
                    animator.end();
                }
                map.clear();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The shader is only built when colorType is already "texture", so setColorType must be called
     * first. CLAMP repeats the bitmap's edge pixels outside its bounds.
     */
    public void setTextureBitmap(Bitmap bitmap) {
        this.textureBitmap = bitmap;
        if ("texture".equals(colorType)) {
            final BitmapShader shader = new BitmapShader(textureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

}
