package com.lannovio.color.colorpaint.main.fill.pixel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.adapter.PixelColorAdapter;
import com.lannovio.color.colorpaint.main.fill.data.SPNativeHelper;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import com.lannovio.color.colorpaint.main.fill.view.ForegroundLineImge;

import app.ads3.AdManager;
import app.dao.PackDao;
import app.fill.ParticleBurstTask;
import pixel.FillEndListener;
import pixel.FillUpdateListener;
import pixel.ImageEvent;
import app.ads.AppUtils;
import app.video.export.BitmapLayer;
import app.video.export.RenderCache;

import util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import zoom.DragListener;
import zoom.LongPressListener;
import zoom.MatrixChangeListener;
import zoom.ScaleChangeListener;
import zoom.TapListener;
import zoom.ZoomAttacher;

/**
 * Bottom layer of the pixel fill screen. It owns the working pixel buffer, turns taps into region
 * fills and passes its draw matrix to the number and line overlays so all three stay aligned.
 */
public class PaintImageView extends AppCompatImageView implements TapListener, MatrixChangeListener, ScaleChangeListener, LongPressListener, DragListener {

   public static final int NO_FLAG = 0;
   public final Context context;
   public Picture picture;
   public Bitmap fillBitmap;
   public int[] pixels;
   public int[] originalPixels;
   public Bitmap maskBitmap;
   public int width = 2048;
   public int height = 2048;
   /**
    * Maps a region number to an int[] of flat pixel indices (index = y * width + x). Every restore
    * method relies on this layout.
    */
   public SparseArray regionIndexMap;
   public ColorSetInfo colorSetInfo;
   public ZoomAttacher photoAttacher;
   public Matrix imageMatrix;
   public PixForegroundImageView numImg;
   public ImageEvent imageEvent;
   public GradientDrawable fillDrawable;
   public RectF displayRect;
   /**
    * The same list instance is handed to numImg in setPixelInfo. A region added here loses its
    * label on the next numImg.redraw() without further wiring.
    */
   public final ArrayList finishedRegions = new ArrayList<>();
   public int[] patternPixels;
   public int patternWidth = 0;
   public int patternHeight = 0;
   public ForegroundLineImge lineImageView;
   public RenderCache pixelInfo;
   public WeakReference weakSelf;
   public final Paint paint = new Paint();
   public final Matrix tempMatrix = new Matrix();
   /**
    * Fill animations in flight. Keys are animators and values are the layers onDraw paints on top
    * of the picture.
    */
   public final ConcurrentHashMap animators = new ConcurrentHashMap<>();

   public PaintImageView(@NonNull Context context) {
      super(context);
      this.context = context;
      this.initView();
   }

   public PaintImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.initView();
   }

   public PaintImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      this.initView();
   }

   public void setLineImageView(ForegroundLineImge imageView) {
      this.lineImageView = imageView;
   }

   public void setNumImg(PixForegroundImageView numImg) {
      this.numImg = numImg;
   }

   /**
    * Requires numImg to be set first, because it is dereferenced without a check. Moves saved
    * regions from pixelInfo.lines into finishedRegions and nulls lines; getFinishedPixelInfo puts
    * the live list back. Without a mask bitmap the size stays at 2048 x 2048.
    */
   public void setPixelInfo(RenderCache pixelInfo) {
      if (pixelInfo == null) {
         return;
      }
      this.pixelInfo = pixelInfo;
      // A reload (back from the background) starts again from the saved regions.
      this.finishedRegions.clear();
      if (pixelInfo.lines != null && !pixelInfo.lines.isEmpty()) {
         this.finishedRegions.addAll(pixelInfo.lines);
         pixelInfo.lines.clear();
         pixelInfo.lines = null;
      }
      this.numImg.regionMap = pixelInfo.regionMap;
      this.numImg.finishedRegions = this.finishedRegions;
      this.originalPixels = pixelInfo.colors;
      this.maskBitmap = pixelInfo.mainBitmap;
      this.regionIndexMap = pixelInfo.indexMap;
      if (this.maskBitmap != null) {
         this.width = this.maskBitmap.getWidth();
         this.height = this.pixelInfo.mainBitmap.getHeight();
      }

      this.numImg.height = this.height;
      this.numImg.width = this.width;
      // The buffer and bitmap share the row stride width, so pixels.length is always width *
      // height.
      this.fillBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
      this.pixels = new int[this.width * this.height];
      Bitmap patternBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.area_blue);
      // The stored preference picks the selection pattern: 1 and 2 pick the two alternatives, and
      // any other value keeps area_blue.
      if (AppUtils.getLongPref("select_area_key", 0L) == 1L) {
         patternBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shader_gray);
      } else if (AppUtils.getLongPref("select_area_key", 0L) == 2L) {
         patternBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.area_pure);
      }

      this.patternWidth = patternBmp.getWidth();
      this.patternHeight = patternBmp.getHeight();
      this.patternPixels = new int[this.patternWidth * this.patternHeight];
      patternBmp.getPixels(this.patternPixels, 0, this.patternWidth, 0, 0, this.patternWidth, this.patternHeight);
      // Finished regions are copied from originalPixels after this call, so they override whatever
      // it leaves in those indices.
      SPNativeHelper.resetPixels(this.pixels);
      this.restoreFinishedPixels();
      this.fillBitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
      this.picture = new Picture();
      // The bitmap is shown through a recorded Picture, so every later change to pixels must be
      // followed by re-recording, as refreshBitmap does.
      this.picture.beginRecording(this.width, this.height).drawBitmap(this.fillBitmap, 0.0F, 0.0F, null);
      this.picture.endRecording();
      this.setImageDrawable(new PictureDrawable(this.picture));
      this.photoAttacher.update();
      this.numImg.redraw();
   }

   /**
    * Paints the selection pattern over every region of the given color, then puts finished regions
    * back on top. With a null or empty color only finished regions are shown.
    */
   public final void restoreRegions(ColorSetInfo colorSetInfo) {
      SPNativeHelper.resetPixels(this.pixels);
      if (colorSetInfo != null && colorSetInfo.regions != null && this.regionIndexMap != null && this.regionIndexMap.size() != 0) {
         Iterator regionIterator = colorSetInfo.regions.iterator();

         while (regionIterator.hasNext()) {
            Region region = (Region) regionIterator.next();
            int[] indexList = (int[]) this.regionIndexMap.get(region.number);
            if (indexList != null) {
               // Tile the selection pattern over every pixel of the region
               for (int i = 0; i < indexList.length; ++i) {
                  int pos = indexList[i];
                  // The pattern is tiled by wrapping both coordinates. With width 2048, pos 5000
                  // and a 64 x 64 pattern: tx 904 gives column 8, row 2 gives 2, so newIndex is 2
                  // * 64 + 8 = 136.
                  int tx = pos % this.width;
                  int newTx = tx % this.patternWidth;
                  int newTy = pos / this.width % this.patternHeight;
                  int newIndex = newTy * this.patternWidth + newTx;
                  // Indices outside either array are skipped rather than thrown on.
                  if (pos < this.pixels.length && newIndex < this.patternPixels.length) {
                     this.pixels[pos] = this.patternPixels[newIndex];
                  }
               }
            }
         }
      }
      // This runs after tiling so a completed region keeps its original colors even when it
      // belongs to the selected color.
      this.restoreFinishedPixels();
      this.refreshBitmap();
   }

   /**
    * Copies the original colors of every finished region into pixels. It does nothing without
    * originalPixels or with an empty index map. maxIndex protects against originalPixels being
    * shorter than the buffer.
    */
   public final void restoreFinishedPixels() {
      if (this.originalPixels != null && this.regionIndexMap != null && this.regionIndexMap.size() != 0) {
         int maxIndex = Math.min(this.pixels.length, this.originalPixels.length);

         Iterator regionIterator = this.finishedRegions.iterator();
         while (regionIterator.hasNext()) {
            Region region = (Region) regionIterator.next();
            int[] regionIndexes = (int[]) this.regionIndexMap.get(region.number);
            if (regionIndexes == null) {
               continue;
            }

            for (int i = 0; i < regionIndexes.length; ++i) {
               int index = regionIndexes[i];
               if (index < maxIndex) {
                  this.pixels[index] = this.originalPixels[index];
               }
            }
         }
      }
   }

   /**
    * Hands over the live finishedRegions list, not a copy. Returns null until setPixelInfo has
    * received a non-null value.
    */
   public RenderCache getFinishedPixelInfo() {
      if (this.pixelInfo != null) {
         this.pixelInfo.lines = this.finishedRegions;
      }
      return this.pixelInfo;
   }

   /**
    * Writes one region's original colors into pixels only. The caller must call refreshBitmap for
    * the change to show.
    */
   public final void restoreRegion(int colorNum) {
      if (this.regionIndexMap != null && this.originalPixels != null && this.regionIndexMap.size() != 0) {
         int[] regionIndexes = (int[]) this.regionIndexMap.get(colorNum);
         if (regionIndexes == null) {
            return;
         }

         for (int i = 0; i < regionIndexes.length; ++i) {
            int index = regionIndexes[i];
            if (index < this.pixels.length && index < this.originalPixels.length) {
               this.pixels[index] = this.originalPixels[index];
            }
         }
      }
   }

   /**
    * The hint: zooms onto the first unfinished region of the colour so that it fills about 200 x
    * 200 screen pixels (within the zoom limits), centred. It does not fill it.
    */
   public final void revealRegion(ColorSetInfo info) {
      if (info == null || info.regions == null || this.regionIndexMap == null || this.photoAttacher.getDisplayRect() == null) {
         return;
      }
      for (Region region : info.regions) {
         if (CollectionUtils.containsRegion(region.number, this.finishedRegions)) {
            continue;
         }
         Rect bounds = CollectionUtils.getRegionBounds(region.number, this.width, this.regionIndexMap);
         if (bounds.isEmpty()) {
            continue;
         }
         // Screen pixels per image pixel at the current (reset) zoom.
         float base = this.photoAttacher.getDisplayRect().width() / this.width / this.photoAttacher.getScale();
         float area = bounds.width() * bounds.height() * base * base;
         float scale = (float) Math.sqrt(40000F / Math.max(1F, area));
         scale = Math.max(1F, Math.min(this.photoAttacher.maximumScale, scale));
         this.photoAttacher.zoomTo(bounds.exactCenterX() / this.width, bounds.exactCenterY() / this.height, scale);
         if (this.numImg != null) {
            this.numImg.scale = this.photoAttacher.getScale();
            this.numImg.redraw();
         }
         return;
      }
   }

   /**
    * Does nothing after onDetachedFromWindow, because picture is null by then, or once the bitmap
    * is recycled.
    */
   public final void refreshBitmap() {
      if (this.fillBitmap != null && !this.fillBitmap.isRecycled() && this.picture != null) {
         this.fillBitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
         this.picture.beginRecording(this.width, this.height).drawBitmap(this.fillBitmap, 0.0F, 0.0F, null);
         this.picture.endRecording();
         this.invalidate();
      }
   }

   /**
    * Returns null when nothing is finished. Otherwise it rebuilds the buffer with finished regions
    * only, without the selection pattern, and returns the shared fillBitmap itself. Line art drawn
    * into it stays until the next refreshBitmap overwrites the pixels. lineImageView must be set
    * when withLineArt is true.
    */
   public final Bitmap renderFinishedBitmap(boolean withLineArt) {
      if (this.fillBitmap != null && this.finishedRegions != null && !this.finishedRegions.isEmpty() && this.pixels != null) {
         SPNativeHelper.resetPixels(this.pixels);
         this.restoreFinishedPixels();
         this.fillBitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
         if (withLineArt) {
            PictureDrawable lineDrawable = (PictureDrawable) this.lineImageView.getDrawable();
            if (lineDrawable != null && lineDrawable.getPicture() != null) {
               Canvas canvas = new Canvas(this.fillBitmap);
               canvas.drawPicture(lineDrawable.getPicture());
            }
         }
         return this.fillBitmap;
      } else {
         return null;
      }
   }

   public final void initView() {
      this.weakSelf = new WeakReference(this);
      this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      this.imageMatrix = new Matrix();
      this.photoAttacher = new ZoomAttacher(this);
      this.imageMatrix.set(this.photoAttacher.getDrawMatrix());
      ZoomAttacher attacher = this.photoAttacher;
      // Zoom ends up at minimum 0.9, medium 8 and maximum 25. It is set maximum first, then
      // medium, then minimum, and each call receives the triple as it will be after the assignment
      // that follows it.
      ZoomAttacher.checkZoomLevels(attacher.minimumScale, attacher.mediumScale, 25.0F);
      attacher.maximumScale = 25.0F;
      ZoomAttacher.checkZoomLevels(attacher.minimumScale, 8.0F, attacher.maximumScale);
      attacher.mediumScale = 8.0F;
      ZoomAttacher.checkZoomLevels(0.9F, attacher.mediumScale, attacher.maximumScale);
      attacher.minimumScale = 0.9F;
      this.photoAttacher.setOnPhotoTapListener(this);
      this.photoAttacher.setOnMatrixChangeListener(this);
      this.photoAttacher.setOnScaleChangeListener(this);
      this.photoAttacher.setOnLongPressListener(this);
      this.photoAttacher.setOnViewDragListener(this);
      this.fillDrawable = new GradientDrawable();
      // This 18 x 18 dot is recolored per fill and used for the particle burst in onTap.
      this.fillDrawable.setShape(GradientDrawable.OVAL);
      this.fillDrawable.setSize(18, 18);
   }

   /**
    * Drops the picture and bitmaps. refreshBitmap, onTap and renderFinishedBitmap all check for
    * null, so late callbacks become no-ops.
    */
   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.picture != null) {
         this.picture = null;
      }

      this.setImageDrawable(null);
      this.fillBitmap = null;
      this.maskBitmap = null;
   }

   /**
    * Fill animations are drawn over the picture. displayRect must already be set by
    * onMatrixChanged before any animator is added.
    */
   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      if (!this.animators.isEmpty()) {
         canvas.clipRect(this.displayRect);
         Iterator animatorIterator = this.animators.keySet().iterator();

         while (animatorIterator.hasNext()) {
            Animator animation = (Animator) animatorIterator.next();
            BitmapLayer layer = (BitmapLayer) this.animators.get(animation);
            if (layer == null) {
               continue;
            }
            canvas.save();
            // Each layer is drawn in image coordinates, clipped to its region path and offset to
            // the region's bounds.
            canvas.concat(this.imageMatrix);

            canvas.clipPath(layer.path);
            Matrix matrix = this.tempMatrix;
            matrix.reset();
            matrix.preTranslate(layer.bounds.left, layer.bounds.top);
            canvas.drawBitmap(layer.bitmap, matrix, this.paint);
            canvas.restore();
         }
      }
   }

   public void setImageEvent(ImageEvent event) {
      this.imageEvent = event;
   }

   /**
    * imageEvent is always cast to SPPixFillColorActivity. A startTime of 0 disables hints. The
    * tooltip hint appears once, more than 8 s after startTime. After that, an extra hint can
    * appear each time 20 s pass, while hintLimit stays above zero.
    */
   @Override
   public final void onDrag() {
      if (this.imageEvent != null) {
         SPPixFillColorActivity activity = (SPPixFillColorActivity) this.imageEvent;
         if (activity.startTime != 0L) {
            if (!activity.hintShown && System.currentTimeMillis() - activity.startTime > 8000L) {
               activity.hintShown = true;
               // A bubble under the hint button, closed by a tap or after 6 s.
               TextView tip = new TextView(activity);
               tip.setText(activity.getString(R.string.cell_hint));
               tip.setTextColor(Color.WHITE);
               tip.setPadding(24, 16, 24, 16);
               tip.setBackgroundColor(activity.getColor(R.color.secondaryColor));
               PopupWindow bubble = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               bubble.setOutsideTouchable(true);
               bubble.setAnimationStyle(android.R.style.Animation_Toast);
               tip.setOnClickListener(v -> bubble.dismiss());
               activity.tipButton.post(() -> {
                  if (!activity.isFinishing()) {
                     bubble.showAsDropDown(activity.tipButton);
                     activity.tipButton.postDelayed(bubble::dismiss, 6000L);
                  }
               });
               Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.game_rotate);
               activity.tipButton.startAnimation(rotateAnimation);
               AppUtils.putBooleanPref("hint_has_show", Boolean.TRUE);
            } else if (activity.hintLimit > 0 && System.currentTimeMillis() - activity.startTime > 20000L) {
               String rewardUnitId = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
               // When a reward ad unit is configured and has not been rewarded, no extra hint is
               // given and hintLimit is left unchanged.
               if (!TextUtils.isEmpty(rewardUnitId) && !AdManager.getInstance().hasRewarded(rewardUnitId)) {
                  return;
               }
               activity.hintLimit--;
               // Resetting startTime starts the next 20 s wait.
               activity.startTime = System.currentTimeMillis();
               activity.extraHintView.setVisibility(View.VISIBLE);
               LottieAnimationView hintView = activity.extraHintView;
               hintView.playAnimation();
               // The offer lapses when its animation ends.
               hintView.addAnimatorListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                     hintView.removeAnimatorListener(this);
                     hintView.setVisibility(View.INVISIBLE);
                  }
               });
            }
         }
      }
   }

   /**
    * The same Matrix instance is passed on, and numImg keeps the reference. Later set() calls on
    * imageMatrix therefore also change what numImg holds.
    */
   @Override
   public final void onMatrixChanged(RectF rect) {
      ZoomAttacher attacher = this.photoAttacher;
      this.imageMatrix.set(attacher.getDrawMatrix());
      this.displayRect = rect;
      if (this.numImg != null) {
         this.numImg.setImageMatrix(this.imageMatrix);
      }
      if (this.lineImageView != null) {
         this.lineImageView.setImageMatrix(this.imageMatrix);
      }
   }

   @Override
   public final void onScaleChanged() {
      // numImg uses the scale to decide which labels are large enough to draw.
      float currentScale = this.photoAttacher.getScale();
      if (this.numImg != null) {
         this.numImg.scale = currentScale;
         this.numImg.redraw();
      }
   }

   /**
    * x and y are fractions of the image, so x 0.5 on a width of 2048 gives tx 1024. The method
    * returns silently when no color is selected (colorSetInfo is null).
    */
   @Override
   public final void onTap(float x, float y) {
      if (this.maskBitmap != null && !this.maskBitmap.isRecycled() && this.regionIndexMap != null && this.regionIndexMap.size() != 0 && this.pixelInfo != null && this.pixelInfo.regionMap != null && this.pixelInfo.regionMap.size() != 0 && this.originalPixels != null) {
         int tx = Math.round(this.width * x);
         int ty = Math.round(this.height * y);
         if (tx < this.maskBitmap.getWidth() && ty < this.maskBitmap.getHeight() && tx >= 0 && ty >= 0) {
            int pixelColor = this.maskBitmap.getPixel(tx, ty);
            // The lower 16 bits of the mask pixel hold the region key
            int colorNum = pixelColor << 16 >>> 16;
            int index = this.pixelInfo.regionMap.indexOfKey(colorNum);
            if (index < 0) {
               return;
            }

            Region matchedRegion;
            boolean finished;
            if (this.colorSetInfo != null) {
               matchedRegion = (Region) this.pixelInfo.regionMap.valueAt(index);
               finished = CollectionUtils.containsRegion(colorNum, this.colorSetInfo.regions);
               // Tapped outside the selected color or on a filled region: pick the nearest unfilled region of the selected color
               if (!finished || CollectionUtils.containsRegion(colorNum, this.finishedRegions)) {
                  SparseArray indexMap = this.regionIndexMap;
                  int imgWidth = this.width;
                  List regions = this.colorSetInfo.regions;
                  Region closestRegion = null;
                  if (regions != null && !regions.isEmpty()) {
                     double minDistance = Double.MAX_VALUE;
                     Iterator regionIterator = regions.iterator();

                     while (regionIterator.hasNext()) {
                        Region region = (Region) regionIterator.next();
                        if (this.finishedRegions != null && CollectionUtils.containsRegion(region.number, this.finishedRegions)) {
                           continue;
                        }

                        Rect regionRect = CollectionUtils.getRegionBounds(region.number, imgWidth, indexMap);
                        double distance = CollectionUtils.distanceToRect(new Point(tx, ty), new RectF(regionRect));
                        // A distance of 1 or less counts as a direct hit and ends the search.
                        if (distance <= 1.0D) {
                           closestRegion = region;
                           minDistance = distance;
                           break;
                        }

                        if (distance < minDistance) {
                           minDistance = distance;
                           closestRegion = region;
                        }
                     }

                     // A nearest region is only accepted within 35, in the same image-pixel units
                     // as tx and ty.
                     if (closestRegion != null && minDistance < (double) 35) {
                        matchedRegion = closestRegion;
                     } else {
                        matchedRegion = null;
                     }
                  } else {
                     matchedRegion = null;
                  }

                  if (matchedRegion == null) {
                     return;
                  }
               }
            } else {
               return;
            }

            int number = matchedRegion.number;
            matchedRegion.clickX = tx;
            matchedRegion.clickY = ty;
            matchedRegion.modifiedTime = System.currentTimeMillis();
            boolean newFinished = false;
            // A region is filled at most once. Tapping an already finished region ends here
            // without any effect.
            Region finishedRegion = CollectionUtils.findRegion(matchedRegion.number, this.finishedRegions);
            if (finishedRegion == null) {
               this.finishedRegions.add(matchedRegion);
               // The region is persisted as soon as it is first filled.
               PackDao.getInstance().saveRegion(matchedRegion);
               newFinished = true;
            }

            if (!newFinished) {
               return;
            }

            if (this.imageEvent != null) {
               SPPixFillColorActivity activity = (SPPixFillColorActivity) this.imageEvent;
               if (activity.colorAdapter.selectedPosition >= 0) {
                  ColorSetInfo selectedColorSet = null;
                  if (activity.colorAdapter.selectedPosition < activity.colorAdapter.items.size()) {
                     selectedColorSet = (ColorSetInfo) activity.colorAdapter.items.get(activity.colorAdapter.selectedPosition);
                  }

                  // The count rises only when the region belongs to the color currently selected
                  // in the adapter.
                  if (selectedColorSet != null && CollectionUtils.containsRegion(matchedRegion.number, selectedColorSet.regions)) {
                     ++selectedColorSet.finishedCount;
                     activity.colorAdapter.notifyItemChanged(activity.colorAdapter.selectedPosition);
                     if (selectedColorSet.totalCount == selectedColorSet.finishedCount && activity.colorAdapter.adapterListener != null) {
                        // The color is complete: remove it from the palette and move the selection on
                        int position = activity.colorAdapter.selectedPosition;
                        SPPixFillColorActivity listenerActivity = (SPPixFillColorActivity) activity.colorAdapter.adapterListener;
                        listenerActivity.paintImageView.colorSetInfo = null;
                        if (position >= 0 && position < listenerActivity.remainingColors.size()) {
                           listenerActivity.remainingColors.remove(position);
                        }
                        PixelColorAdapter colorAdapter = listenerActivity.colorAdapter;
                        if (colorAdapter.lastRemoveTime == 0L) {
                           colorAdapter.lastRemoveTime = System.currentTimeMillis();
                        }
                        colorAdapter.lastRemoveTime = System.currentTimeMillis();
                        ArrayList items = colorAdapter.items;
                        items.remove(position);
                        colorAdapter.notifyItemRemoved(position);
                        colorAdapter.selectedPosition = -1;
                        // The next color slides into the removed position. If the last item was
                        // removed, the previous one is chosen: with 5 items, removing index 4
                        // leaves 4 and selects index 3.
                        if (colorAdapter.autoSwitch && items.size() > 0) {
                           if (position < items.size()) {
                              colorAdapter.selectItem(position);
                           } else {
                              int previous = position - 1;
                              if (previous < items.size()) {
                                 colorAdapter.selectItem(previous);
                              }
                           }
                        }
                        if (listenerActivity.soundEnabled) {
                           SoundPool pool = listenerActivity.soundPool;
                           if (pool != null) {
                              int soundId = listenerActivity.soundId;
                              if (soundId > 0) {
                                 // Plays at volume 0.2 on both channels, priority 0, no loop,
                                 // normal rate.
                                 pool.play(soundId, 0.2F, 0.2F, 0, 0, 1.0F);
                              }
                           }
                        }
                     }
                  }
               }

               // Progress is saved and the hint timer restarts after every new fill.
               activity.saveProgress();
               activity.startTime = System.currentTimeMillis();
            }

            SparseArray regionIndexMap = this.regionIndexMap;
            int imageWidth = this.width;
            Rect rect = CollectionUtils.getRegionBounds(number, imageWidth, regionIndexMap);
            Bitmap clippedBitmap = CollectionUtils.createRegionBitmap((int[]) this.regionIndexMap.get(number), rect, this.originalPixels, imageWidth);
            // Without a clip bitmap the region is filled at once, with no animation.
            if (clippedBitmap == null) {
               this.restoreRegion(number);
               this.refreshBitmap();
            } else {
               int w = rect.width();
               // The fill animates from a fifth of the bounds' diagonal to the full diagonal over
               // 300 ms, starting at the tap point. Bounds of 300 x 400 give a diagonal of 500, so
               // the value runs from 100 to 500.
               float length = w * w + rect.height() * rect.height();
               length = (float) Math.sqrt(length);
               ValueAnimator animator = ValueAnimator.ofFloat(length / 5, length);
               animator.setRepeatCount(0);
               animator.setDuration(300L);
               animator.addUpdateListener(new FillUpdateListener(this, number, clippedBitmap, rect, tx, ty));
               animator.addListener(new FillEndListener(this, number, matchedRegion));
               animator.start();
            }

            // The region is already in the shared finishedRegions, so this redraw drops its
            // number.
            this.numImg.redraw();
            int color;
            try {
               // colorSetInfo is non-null on this path. A color string that cannot be parsed falls
               // back to a fixed color.
               color = Color.parseColor(this.colorSetInfo.color);
            } catch (Exception e) {
               color = Color.parseColor("#f782c2");
            }

            this.fillDrawable.setColor(color);
            // Posted so the burst runs after tap handling. getContext() must be an Activity.
            this.post(new ParticleBurstTask(new RectF(this.photoAttacher.getDisplayRect()), x, y, this.fillDrawable, (Activity) this.getContext()));
         }
      }
   }

   /**
    * Selects the palette entry whose number matches the pressed region's color, whether or not
    * that region is finished. It does nothing when the palette no longer holds that color, because
    * completed colors are removed in onTap.
    */
   @Override
   public final void onLongPress(float x, float y) {
      if (this.imageEvent != null && this.maskBitmap != null && !this.maskBitmap.isRecycled() && this.pixelInfo != null && this.pixelInfo.regionMap != null && this.pixelInfo.regionMap.size() != 0) {
         int tx = Math.round(this.width * x);
         int ty = Math.round(this.height * y);
         if (tx < this.maskBitmap.getWidth() && ty < this.maskBitmap.getHeight() && tx >= 0 && ty >= 0) {
            int colorNum = this.maskBitmap.getPixel(tx, ty) << 16 >>> 16;
            Region region = (Region) this.pixelInfo.regionMap.get(colorNum);
            if (region == null) {
               return;
            }

            ImageEvent event = this.imageEvent;
            int colorNumber = region.colorNum;
            SPPixFillColorActivity activity = (SPPixFillColorActivity) event;
            int foundIndex = -1;
            ArrayList items = activity.colorAdapter.items;
            if (items != null && !items.isEmpty()) {
               for (int i = 0; i < items.size(); ++i) {
                  if (((ColorSetInfo) items.get(i)).number == colorNumber) {
                     foundIndex = i;
                     break;
                  }
               }
            }

            if (foundIndex >= 0) {
               activity.colorAdapter.selectItem(foundIndex);
               activity.colorRecyclerView.smoothScrollToPosition(foundIndex);
            }
         }
      }
   }
}
