// Stand-in for the ViewTooltip library that the app vendored into this package (not served): a coloured
// speech bubble with a text and an arrow, placed beside an anchor rect in the decor view. The app builds it
// (DispatchTask kind 8), adds it to the decor view and places it (DelayedJob 12, TooltipPreDrawListener ->
// setupPosition); it fades in, and hides on tap and/or after its duration, then leaves its parent.
package com.lannovio.color.colorpaint.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.TooltipAnimatorListener;
import app.dialog.TooltipPosition;

/**
 * Draws a coloured speech-bubble tooltip: a FrameLayout holding one TextView, whose padding
 * (refresh) leaves room for an arrow on the anchor's side. setupPosition reads the view's own
 * width and height and its parent's size, so it needs the view laid out and attached. It puts the
 * bubble beside the anchor rect, clamps it inside the parent, and keeps the arrow at least
 * arrow-plus-6dp from either end of the side. Then show fades it in and, when autoHide is set,
 * posts hide after duration (4000 ms by default). The hiding flag makes repeated hide calls a
 * no-op until the next show. onDraw draws the rounded box and the arrow as one path.
 */
public class ViewTooltip {

    public interface TooltipAnimation {
        void animateEnter(View view, Animator.AnimatorListener listener);

        void animateExit(View view, Animator.AnimatorListener listener);
    }

    /** Fades the tooltip in and out over the given time. */
    public static class FadeTooltipAnimation implements TooltipAnimation {
        private final long duration;

        public FadeTooltipAnimation(long duration) {
            this.duration = duration;
        }

        @Override
        public void animateEnter(View view, Animator.AnimatorListener listener) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).setListener(listener);
        }

        @Override
        public void animateExit(View view, Animator.AnimatorListener listener) {
            view.animate().alpha(0f).setDuration(duration).setListener(listener);
        }
    }

    public static class TooltipView extends FrameLayout {
        /** Read (and ignored) by the app's tooltip listeners. */
        public static int stateCode;

        /** The anchor's rect in the parent's coordinates, as last placed. */
        public Rect viewRect;
        public TooltipPosition position = TooltipPosition.BOTTOM;

        private final TextView textView;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path bubble = new Path();
        private final float density;
        /** Where the arrow points along the bubble's side, in its own coordinates (NaN: the middle). */
        private float arrowAt = Float.NaN;
        private boolean clickToHide;
        private boolean autoHide = true;
        private long duration = 4000L;
        private boolean hiding;
        private TooltipAnimation animation = new FadeTooltipAnimation(400L);

        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        public TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
            density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f));
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            paint.setColor(0xFF1976D2);
            setAlpha(0f);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickToHide) {
                        hide();
                    }
                }
            });
            refresh();
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        public void setPosition(TooltipPosition position) {
            this.position = position;
            refresh();
        }

        public void setText(String text) {
            textView.setText(text);
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setTooltipAnimation(TooltipAnimation animation) {
            this.animation = animation;
        }

        private int arrow() {
            return (int) (8 * density);
        }

        /** Re-applies the padding that leaves room for the arrow on the anchor's side, and redraws. */
        public void refresh() {
            int pad = (int) (10 * density);
            int a = arrow();
            setPadding(pad + (position == TooltipPosition.RIGHT ? a : 0), pad + (position == TooltipPosition.BOTTOM ? a : 0),
                    pad + (position == TooltipPosition.LEFT ? a : 0), pad + (position == TooltipPosition.TOP ? a : 0));
            requestLayout();
            invalidate();
        }

        /** Places the tooltip beside the anchor rect (parent coordinates), then shows it. */
        public void setupPosition(Rect anchor) {
            int w = getWidth();
            int h = getHeight();
            float x;
            float y;
            switch (position) {
                case LEFT:
                    x = anchor.left - w;
                    y = anchor.centerY() - h / 2f;
                    break;
                case RIGHT:
                    x = anchor.right;
                    y = anchor.centerY() - h / 2f;
                    break;
                case TOP:
                    x = anchor.centerX() - w / 2f;
                    y = anchor.top - h;
                    break;
                default:
                    x = anchor.centerX() - w / 2f;
                    y = anchor.bottom;
                    break;
            }
            // shifted in where the anchor is near an edge, the arrow still at the anchor's centre
            View parent = (View) getParent();
            x = Math.max(0, Math.min(x, parent.getWidth() - w));
            y = Math.max(0, Math.min(y, parent.getHeight() - h));
            boolean side = position == TooltipPosition.LEFT || position == TooltipPosition.RIGHT;
            float edge = arrow() + 6 * density;
            arrowAt = Math.max(edge, Math.min(side ? anchor.centerY() - y : anchor.centerX() - x, (side ? h : w) - edge));
            setTranslationX(x - getLeft());
            setTranslationY(y - getTop());
            show();
        }

        private void show() {
            hiding = false;
            animation.animateEnter(this, new TooltipAnimatorListener(this, 0));
            if (autoHide) {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, duration);
            }
        }

        /** Fades out, then leaves the parent. */
        public void hide() {
            if (hiding) {
                return;
            }
            hiding = true;
            removeCallbacks(hideRunnable);
            animation.animateExit(this, new TooltipAnimatorListener(this, 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float a = arrow();
            RectF box = new RectF(position == TooltipPosition.RIGHT ? a : 0, position == TooltipPosition.BOTTOM ? a : 0,
                    w - (position == TooltipPosition.LEFT ? a : 0), h - (position == TooltipPosition.TOP ? a : 0));
            float corner = 6 * density;
            boolean side = position == TooltipPosition.LEFT || position == TooltipPosition.RIGHT;
            float at = Float.isNaN(arrowAt) ? (side ? h : w) / 2f : arrowAt;
            bubble.reset();
            bubble.addRoundRect(box, corner, corner, Path.Direction.CW);
            switch (position) {
                case LEFT:
                    bubble.moveTo(box.right, at - a);
                    bubble.lineTo(w, at);
                    bubble.lineTo(box.right, at + a);
                    break;
                case RIGHT:
                    bubble.moveTo(box.left, at - a);
                    bubble.lineTo(0, at);
                    bubble.lineTo(box.left, at + a);
                    break;
                case TOP:
                    bubble.moveTo(at - a, box.bottom);
                    bubble.lineTo(at, h);
                    bubble.lineTo(at + a, box.bottom);
                    break;
                default:
                    bubble.moveTo(at - a, box.top);
                    bubble.lineTo(at, 0);
                    bubble.lineTo(at + a, box.top);
                    break;
            }
            bubble.close();
            canvas.drawPath(bubble, paint);
        }
    }
}
