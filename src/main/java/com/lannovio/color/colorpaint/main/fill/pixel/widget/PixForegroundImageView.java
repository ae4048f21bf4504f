package com.lannovio.color.colorpaint.main.fill.pixel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import util.CollectionUtils;

import com.lannovio.color.colorpaint.data.bean.Region;

import java.util.List;

/**
 * Overlay that records color-number labels for unfinished regions into a Picture in image
 * coordinates. It is drawn through the matrix received from PaintImageView.
 */
public class PixForegroundImageView extends AppCompatImageView {
   public final Picture picture = new Picture();
   public final Context context;
   public Paint paint;
   public int width = 2048;
   public int height = 2048;
   public SparseArray regionMap;
   public List finishedRegions;
   public Matrix imageMatrix;
   public float scale;

   public PixForegroundImageView(@NonNull Context context) {
      super(context);
      this.context = context;
      this.initPaint();
   }

   public PixForegroundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.initPaint();
   }

   public PixForegroundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      this.initPaint();
   }

   public final void initPaint() {
      this.paint = new Paint();
      // Labels are drawn in opaque black.
      this.paint.setColor(Color.BLACK);
      this.paint.setAntiAlias(true);
      this.paint.setTextAlign(Paint.Align.CENTER);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Nothing is drawn until a matrix has been set.
      if (this.picture != null && this.imageMatrix != null) {
         canvas.setMatrix(this.imageMatrix);
         canvas.drawPicture(this.picture);
      }
   }

   @Override
   public void setImageMatrix(Matrix matrix) {
      super.setImageMatrix(matrix);
      this.imageMatrix = matrix;
      this.redraw();
   }

   /**
    * Re-recorded on every matrix change, scale change and fill. A label is drawn only when its
    * circle's on-screen area reaches the threshold. With tR 20 and scale 2 the area is 40 * 40 * 4
    * = 6400, which just qualifies on a large image.
    */
   public final void redraw() {
      Canvas canvas = this.picture.beginRecording(this.width, this.height);
      Paint textPaint = this.paint;
      if (this.regionMap != null && this.regionMap.size() != 0) {
         double minArea;
         // Images wider than 2000 px need a larger on-screen area before a label is drawn.
         if (this.width > 2000) {
            minArea = 6400.0D;
         } else {
            minArea = 1200.0D;
         }

         for (int i = 0; i < this.regionMap.size(); ++i) {
            int key = this.regionMap.keyAt(i);
            List finishedRegion = this.finishedRegions;
            if (!CollectionUtils.containsRegion(key, finishedRegion)) {
               Region region = (Region) this.regionMap.valueAt(i);
               int colorNum = region.colorNum;
               RectF rectF = new RectF(region.tX - region.tR, region.tY - region.tR, region.tX + region.tR, region.tY + region.tR);
               float scale = this.scale;
               // A scale below 0.5, including the initial 0, is treated as 1.
               if (scale < 0.5F) {
                  scale = 1.0F;
               }

               // Only label regions that are large enough on screen at the current zoom
               float w = rectF.width();
               float h = rectF.height();
               float area = h * w * scale * scale;
               if (area >= minArea) {
                  textPaint.setTextSize(region.tR);
                  Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                  // Text size equals the circle radius, and the baseline is shifted by the font
                  // metrics so the digits sit centered on tY.
                  float baseLineY = rectF.centerY() - fontMetrics.top / 2.0F - fontMetrics.bottom / 2.0F;
                  canvas.drawText(String.valueOf(colorNum), rectF.centerX(), (int) baseLineY, textPaint);
               }
            }
         }
      }

      this.picture.endRecording();
      this.invalidate();
   }
}
