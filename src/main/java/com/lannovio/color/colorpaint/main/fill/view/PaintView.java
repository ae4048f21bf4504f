/*
 * Main colouring view that turns taps, long presses, drags and zoom changes into colouring
 * actions. A tap finds the region at the point, or a nearby unfinished one. If that region matches
 * the selected colour, it is marked finished and saved, the number layer is rebuilt, and a path
 * animation and particle burst start. The colour list's progress is then updated. A long press
 * picks the pressed region's colour, drags serve as an idle check for hints, and matrix and scale
 * changes go to the line, number and animation layers.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.adapter.ColorAdapter;
import com.lannovio.color.colorpaint.view.ViewTooltip;

import app.ads3.AdManager;
import app.widget.AnimationEndListener;
import app.ads.AppUtils;
import app.dao.PackDao;
import app.fill.ColoringAnimatorListener;
import app.fill.ModeAnimatorListener;
import fill.PaintListener;
import app.fill.ParticleBurstTask;
import app.fill.RegionAnimationUpdater;
import fill.RegionFilledListener;
import zoom.DragListener;
import zoom.LongPressListener;
import zoom.MatrixChangeListener;
import zoom.ScaleChangeListener;
import zoom.TapListener;
import zoom.ZoomAttacher;
import holder.ColorFinishedListener;
import app.dialog.TooltipPosition;
import app.colorfill.FillColorScreen;
import ui.ToastUtil;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintView extends ColoringImageView implements LongPressListener, DragListener, MatrixChangeListener, ScaleChangeListener, TapListener {

    public PaintListener paintListener;
    public ZoomAttacher zoomController;
    public RegionFilledListener regionFilledListener;
    /**
     * Oval drawable recoloured on each fill and handed to the particle burst.
     */
    public GradientDrawable colorDot;

    {
        initColorDot();
    }

    public PaintView(@NonNull Context context) {
        super(context);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Selects the first colour-list entry whose colour string equals the pressed region's
     * fillColor, then scrolls the list to it. A press outside any region, or on a colour no longer
     * listed, does nothing. The listener is cast to FillColorScreen, so it must be one.
     */
    @Override
    public final void onLongPress(float x, float y) {
        Region region = findRegionAt(x, y);
        if (region != null && regionFilledListener != null) {
            String color = region.fillColor;
            FillColorScreen screen = (FillColorScreen) regionFilledListener;
            ArrayList<ColorSetInfo> items = screen.colorAdapter.items;
            int position = -1;
            if (items != null && !items.isEmpty()) {
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).color.equals(color)) {
                        position = index;
                        break;
                    }
                }
            }
            // 选中该区域对应的颜色
            if (position >= 0) {
                screen.colorAdapter.selectItem(position);
                screen.colorRecycler.smoothScrollToPosition(position);
            }
        }
    }

    @Override
    public final void onTap(float x, float y) {
        // With no paintList, shows the select-colour prompt at the top of the screen and stops.
        if (paintList == null) {
            if (paintListener != null) {
                FillColorScreen screen = (FillColorScreen) paintListener;
                Toast toast = ToastUtil.makeText(MainApplication.instance, screen.activity.getString(R.string.tip_select_color));
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
            return;
        }

        Region region = findRegionAt(x, y);
        this.selectedRegion = region;
        ArrayList<Region> finishedRegions = finishedList;
        // 未找到区域 或 颜色不匹配
        if (selectedRegion == null || TextUtils.isEmpty(getSelectedColor()) || !getSelectedColor().equals(selectedRegion.fillColor) || finishedRegions.contains(selectedRegion)) {
            double minDistance = 0;
            Region closestRegion = null;
            // Tap coordinates are multiplied by the picture size to get picture pixels for the
            // distance test.
            int px = Math.round(x * picWidth);
            int py = Math.round(y * picHeight);
            List<Region> paintRegions = paintList;
            if (paintRegions != null && !paintRegions.isEmpty()) {
                for (Region r : paintRegions) {
                    if (finishedRegions != null && finishedRegions.contains(r)) continue;
                    Path path = new Path(r.path);
                    RectF rect = new RectF();
                    path.computeBounds(rect, false);

                    // Measures distance to the region's bounding box, not its outline. A distance
                    // of 1 or less takes that region at once. Otherwise the smallest distance so
                    // far is kept, with 0 meaning none found yet.
                    double distance = CollectionUtils.distanceToRect(new Point(px, py), rect);
                    if (distance <= 1) {
                        closestRegion = r;
                        minDistance = distance;
                        break;
                    }
                    if (minDistance == 0 || distance < minDistance) {
                        minDistance = distance;
                        closestRegion = r;
                    }
                }
                // The nearest candidate is used only within 25 pixels: at 12 it is kept, at 30 the
                // tap is ignored.
                if (closestRegion == null || !(minDistance < 25)) {
                    closestRegion = null;
                }
            }
            selectedRegion = closestRegion;
            // The fallback region must also carry the selected colour, otherwise the tap does
            // nothing.
            if (selectedRegion == null || !selectedRegion.fillColor.equals(getSelectedColor())) {
                return;
            }
        }
        PackDao packDao = PackDao.getInstance();
        // A region already stored for this image ends the tap, so each region is filled only once.
        if (packDao.getRegion(selectedRegion.number, selectedRegion.imgId) != null) {
            return;
        }

        /** @开始动效 **/
        final Region finishRegion = selectedRegion;
        final AnimationEndListener animatorListener = new AnimationEndListener(this, 3);
        int index = -1;
        // In texture mode the region is painted onto drawCanvas at once, filled and then outlined
        // at width 1.8. The style is set back to STROKE afterwards for later users of strokePaint.
        if ("texture".equals(colorType)) {
            strokePaint.setStyle(Paint.Style.FILL);
            drawCanvas.drawPath(finishRegion.path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1.8f);
            drawCanvas.drawPath(finishRegion.path, strokePaint);
        }
        // The click point in picture pixels and the fill time are stored on the region before it
        // is saved.
        finishRegion.clickX = (int) (x * picWidth);
        finishRegion.clickY = (int) (y * picHeight);
        finishRegion.modifiedTime = System.currentTimeMillis();

        // Matching is by number, so a region already in the list is neither added nor saved twice.
        final Region savedRegion = CollectionUtils.findRegion(finishRegion.number, finishedRegions);
        if (savedRegion == null) {
            finishedRegions.add(finishRegion);
            PackDao.getInstance().saveRegion(finishRegion);
        }
        // Re-indexing and then rebuilding removes this region's number from the number layer.
        numLayer.indexFinishedRegions();
        numLayer.rebuildPicture();

        ForegroundAniImageView aniLayer = this.aniLayer;
        ColoringAnimatorListener listener = new ColoringAnimatorListener(this, finishRegion, animatorListener);
        // Colored mode passes the parsed fill colour and drops any shader. index stays -1 if
        // parsing fails or in any other mode. Texture mode keeps its shader and only sets a wider
        // stroke.
        if ("colored".equals(aniLayer.colorType)) {
            try {
                index = Color.parseColor(finishRegion.fillColor);
            } catch (Exception ignored) {

            }
            aniLayer.paint.setStrokeWidth(0.5f);
            aniLayer.paint.setShader(null);
        } else if ("texture".equals(aniLayer.colorType)) {
            aniLayer.paint.setStrokeWidth(0.7f);
        }

        int pathLength = CollectionUtils.getPathLength(finishRegion.path);
        // Runs once over 300 ms, from a fifth of the path length up to the full length. A path of
        // length 500 runs from 100 to 500.
        ValueAnimator animator = ValueAnimator.ofInt(pathLength / 5, pathLength);
        animator.setRepeatCount(0);
        animator.setDuration(300);
        animator.addUpdateListener(new RegionAnimationUpdater(aniLayer, finishRegion, index, 1));
        animator.addListener(new ModeAnimatorListener(aniLayer, listener, 0));
        animator.start();

        // 粒子
        int dotColor = Color.parseColor("#f782c2");
        // The pink default is replaced by the region's fill colour whenever that colour parses.
        try {
            dotColor = Color.parseColor(selectedRegion.fillColor);
        } catch (Exception ignored) {
        }
        colorDot.setColor(dotColor);
        // The burst uses the zoom display rect and the tap point. post queues it on the UI thread,
        // and getContext must be an Activity for the cast.
        ParticleBurstTask effect = new ParticleBurstTask(zoomController.getDisplayRect(), x, y, colorDot, (Activity) getContext());
        post(effect);
        /** 结束 **/

        // 更新颜色完成状态
        if (regionFilledListener != null) {
            Region filledRegion = selectedRegion;
            FillColorScreen fillScreen = (FillColorScreen) this.regionFilledListener;
            ColorAdapter colorAdapter = fillScreen.colorAdapter;
            // With no selected position, only the progress check and idle-timer reset below run.
            int currentPosition = colorAdapter.selectedPosition;
            if (currentPosition >= 0) {
                ColorSetInfo colorSetInfo = (ColorSetInfo) colorAdapter.items.get(currentPosition);
                // 更新选中区域的完成数量。
                boolean result = false;
                if (colorSetInfo != null && filledRegion != null) {
                    // finishedCount rises only when the region's number belongs to the selected
                    // colour set.
                    result = CollectionUtils.containsRegion(filledRegion.number, colorSetInfo.regions);
                    if (result) {
                        colorSetInfo.finishedCount++;
                        colorAdapter.notifyItemChanged(colorAdapter.selectedPosition);
                    }
                    // A completed set is removed at the same position from both colorSetList and
                    // the adapter items, so these two lists must stay aligned by index.
                    if (colorSetInfo.totalCount == colorSetInfo.finishedCount) {
                        ColorFinishedListener finishedListener = colorAdapter.colorFinishedListener;
                        if (finishedListener != null) {
                            // 该颜色已全部完成，从列表中移除并选中相邻颜色
                            int position = colorAdapter.selectedPosition;
                            FillColorScreen screen = (FillColorScreen) finishedListener;
                            screen.colorSetList.remove(position);
                            ColorAdapter adapter = screen.colorAdapter;
                            ArrayList<ColorSetInfo> items = adapter.items;
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.selectedPosition = -1;
                            // With auto switch on, the entry that moved into the removed slot is
                            // selected, or the previous one if the last entry went. For example,
                            // removing index 4 of 5 selects index 3.
                            if (adapter.autoSwitch && items.size() > 0) {
                                if (position < items.size()) {
                                    adapter.selectItem(position);
                                } else {
                                    int previous = position - 1;
                                    if (previous < items.size()) {
                                        adapter.selectItem(previous);
                                    }
                                }
                            }
                            if (screen.soundEnabled) {
                                SoundPool soundPool = screen.soundPool;
                                if (soundPool != null) {
                                    int soundId = screen.colorFinishSoundId;
                                    if (soundId > 0) {
                                        // Plays at volume 0.2 on both channels, priority 0, no
                                        // loop and normal rate, and only when soundId is above 0.
                                        soundPool.play(soundId, 0.2F, 0.2F, 0, 0, 1.0F);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            fillScreen.checkFillProgress();
            // Restarts the idle timer that onDrag measures.
            fillScreen.lastHintTime = System.currentTimeMillis();
        }
    }

    // 用户空闲回调
    @Override
    public final void onDrag() {
        if (regionFilledListener != null) {
            FillColorScreen screen = (FillColorScreen) regionFilledListener;
            // A lastHintTime of 0 means no idle timer is running, so nothing is checked.
            if (screen.lastHintTime != 0L) {
                // After 8 s without a fill, the tooltip is shown once. hintShown stops it from
                // repeating, and true is stored under hint_has_show.
                if (!screen.hintShown && System.currentTimeMillis() - screen.lastHintTime > 8000L) {
                    screen.hintShown = true;
                    ImageView hintButton = screen.tipButton;
                    final ViewTooltip.TooltipView tipView = new ViewTooltip.TooltipView(screen.activity);
                    int color = screen.activity.getColor(R.color.secondaryColor);
                    tipView.setColor(color);
                    TooltipPosition position = TooltipPosition.BOTTOM;
                    tipView.setPosition(position);
                    String text = screen.activity.getString(R.string.cell_hint);
                    tipView.setText(text);
                    tipView.setClickToHide(true);
                    tipView.setAutoHide(true);
                    tipView.setDuration(6000L);
                    ViewTooltip.FadeTooltipAnimation tooltipAnimation = new ViewTooltip.FadeTooltipAnimation(500L);
                    tipView.setTooltipAnimation(tooltipAnimation);
                    // shown over the decor view, beside the hint button (as the app's tooltip helper does)
                    final android.view.ViewGroup decor = (android.view.ViewGroup) screen.activity.getWindow().getDecorView();
                    final android.graphics.Rect anchor = new android.graphics.Rect();
                    hintButton.getGlobalVisibleRect(anchor);
                    decor.addView(tipView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setupPosition is posted so it runs after addView, using the button's visible
                    // rect captured beforehand.
                    tipView.post(() -> tipView.setupPosition(anchor));
                    Animation animation = AnimationUtils.loadAnimation(screen.activity, R.anim.game_rotate);
                    screen.tipButton.startAnimation(animation);
                    AppUtils.putBooleanPref("hint_has_show", Boolean.TRUE);
                } else if (screen.tipLimit > 0 && System.currentTimeMillis() - screen.lastHintTime > 20000L) {
                    String placement = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
                    if (TextUtils.isEmpty(placement) || AdManager.getInstance().hasRewarded(placement)) {
                        screen.lastHintTime = 0L;
                        screen.tipLimit--;
                        screen.lastHintTime = System.currentTimeMillis();
                        screen.extraHintView.setVisibility(View.VISIBLE);
                        LottieAnimationView animView = screen.extraHintView;
                        animView.playAnimation();
                    }
                }
            }
        }
    }

    @Override
    public final void onMatrixChanged(RectF rect) {
        if (zoomController != null) {
            // The display matrix is copied into one matrix that all three layers receive; the
            // number and animation layers keep that reference.
            matrix.set(zoomController.getDisplayMatrix());
        }
        if (lineLayer != null) {
            lineLayer.setImageMatrix(matrix);
        }
        if (numLayer != null) {
            numLayer.setImageMatrix(matrix);
        }
        // aniLayer.setImageMatrix ends and clears the running fill animations, so any pan or zoom
        // stops them.
        if (aniLayer != null) {
            aniLayer.setImageMatrix(matrix);
        }
    }

    @Override
    public final void onScaleChanged() {
        // zoomController must be set before scale events arrive, since it is read here without a
        // null check.
        float scale = zoomController.getScale();
        numLayer.scale = scale;
        // Rebuilds the numbers so the area threshold uses the new scale.
        numLayer.rebuildPicture();
        if (paintListener != null) {
            FillColorScreen screen = (FillColorScreen) paintListener;
            // The reset button is visible only when the zoom is above 1.
            if (scale > 1) {
                if (screen.resetScaleButton.getVisibility() != View.VISIBLE) {
                    screen.resetScaleButton.setVisibility(View.VISIBLE);
                }
            } else {
                screen.resetScaleButton.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void updateLayers() {
        // The layers are updated first, then the zoom controller refreshes.
        super.updateLayers();
        if (zoomController != null) {
            zoomController.update();
        }
    }

    public void setPaintListener(PaintListener paintListener) {
        this.paintListener = paintListener;
    }

    public void setRegionFilledListener(RegionFilledListener regionFilledListener) {
        this.regionFilledListener = regionFilledListener;
    }

    /**
     * An 18 by 18 oval whose colour is set on each tap.
     */
    public final void initColorDot() {
        colorDot = new GradientDrawable();
        colorDot.setShape(GradientDrawable.OVAL);
        colorDot.setSize(18, 18);
    }

}
