/*
 * Shows the line art, held as a Picture wrapped in a PictureDrawable and drawn by ImageView's own
 * drawing. The view disables itself at creation. Its draw and matrix overrides only delegate to
 * the superclass.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class ForegroundLineImge extends AppCompatImageView {
    public Picture picture;

    {
        setEnabled(false);
    }

    public ForegroundLineImge(@NonNull Context context) {
        super(context);
    }

    public ForegroundLineImge(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    /**
     * Keeps the Picture and wraps it in a new drawable on each call, so the view shows the latest
     * one passed in.
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
        PictureDrawable pictureDrawable = new PictureDrawable(this.picture);
        setImageDrawable(pictureDrawable);
    }
}
