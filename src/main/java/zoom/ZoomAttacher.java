/*
 * Turns touch gestures into a zoom-and-pan matrix for an ImageView. The constructor switches the
 * view to matrix scaling, registers itself for touches and layout changes, and feeds every touch
 * to a scale detector and a gesture detector. Gestures edit only suppMatrix. baseMatrix is rebuilt
 * by update from the drawable and view sizes. Every change ends in applyMatrix, which shifts
 * suppMatrix so the picture is centred or fills the view edge to edge, pushes the product to the
 * view and reports the display rect.
 */
package zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch, pan, double-tap, tap and long-press handling for an ImageView shown through a matrix:
 * base matrix (drawable fitted to the view, centred) times a support matrix (the user's zoom/pan).
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * These limits are in units of suppMatrix scale, relative to the fitted picture, so 1.0 is the
     * fitted size. Nothing here enforces their order; checkZoomLevels only tests it.
     */
    public float minimumScale = 1.0F;
    public float mediumScale = 1.75F;
    public float maximumScale = 3.0F;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final RectF displayRect = new RectF();
    public final ImageView imageView;
    public TapListener tapListener;
    public LongPressListener longPressListener;
    public MatrixChangeListener matrixListener;
    public ScaleChangeListener scaleListener;
    public DragListener dragListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomAttacher(ImageView view) {
        this.imageView = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // NaN or infinite factors are dropped, leaving the matrix unchanged.
                float f = d.getScaleFactor();
                if (Float.isNaN(f) || Float.isInfinite(f)) {
                    return false;
                }
                applyZoom(f, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                float[] f = toFraction(e.getX(), e.getY());
                if (f != null && tapListener != null) {
                    tapListener.onTap(f[0], f[1]);
                }
                // Returns true even outside the picture, so the tap is consumed either way.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                float[] f = toFraction(e.getX(), e.getY());
                if (f != null && longPressListener != null) {
                    longPressListener.onLongPress(f[0], f[1]);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles the zoom: below medium goes to medium, below maximum goes to maximum, and
                // anything else goes back to minimum. With the defaults, a scale of 2.0 goes to
                // 3.0, and 3.0 goes to 1.0.
                float target = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : minimumScale;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning is suppressed while a pinch is in progress, so two-finger moves only
                // zoom.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, hence the negation;
                // applyMatrix may then pull the picture back to the edges.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                if (dragListener != null) {
                    dragListener.onDrag();
                }
                return true;
            }
        });
    }

    /** Zoom limits must keep minimum < medium < maximum. */
    public static void checkZoomLevels(float min, float mid, float max) {
        if (min >= mid || mid >= max) {
            throw new IllegalArgumentException("Zoom levels must be minimum < medium < maximum");
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnPhotoTapListener(TapListener l) {
        tapListener = l;
    }

    public void setOnLongPressListener(LongPressListener l) {
        longPressListener = l;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener l) {
        matrixListener = l;
    }

    public void setOnScaleChangeListener(ScaleChangeListener l) {
        scaleListener = l;
    }

    public void setOnViewDragListener(DragListener l) {
        dragListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // Only a real change of bounds refits the base matrix; layout passes of the same size
        // leave it alone.
        if (l != ol || t != ot || r != or || b != ob) {
            update();
        }
    }

    /** Scale of the support matrix. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Length of the matrix's first column, which stays the scale even if a rotation is
        // present. For example, MSCALE_X 1.5 and MSKEW_Y 0 give 1.5.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public Matrix getDrawMatrix() {
        // drawMatrix is reused and returned, so a caller that keeps the result sees later changes;
        // getDisplayMatrix returns a copy instead.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(getDrawMatrix());
    }

    /** Where the drawable is on screen, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** Back to the fitted picture. */
    public void reset() {
        suppMatrix.reset();
        applyMatrix();
        if (scaleListener != null) {
            scaleListener.onScaleChanged();
        }
    }

    /** Refits after the drawable or the view size changed. */
    public void update() {
        updateBaseMatrix();
        applyMatrix();
    }

    /** Scales about (fx, fy) when the result stays inside the limits (moving back in is allowed). */
    public void applyZoom(float factor, float fx, float fy) {
        float scale = getScale();
        if ((scale >= maximumScale && factor > 1F) || (scale <= minimumScale && factor < 1F)) {
            return;
        }
        // The target is clamped, so the last step of a pinch lands exactly on the limit. For
        // example, 2.8 times 1.2 gives 3.36, which is clamped to 3.0 and applied as a 3.0/2.8
        // step.
        float target = Math.max(minimumScale, Math.min(maximumScale, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, fx, fy);
        applyMatrix();
        if (scaleListener != null) {
            scaleListener.onScaleChanged();
        }
    }

    public void setScale(float scale, float fx, float fy) {
        float s = getScale();
        // No clamping here: the given scale is applied relative to the current one. A zero current
        // scale skips the change but still notifies the listener.
        if (s > 0) {
            suppMatrix.postScale(scale / s, scale / s, fx, fy);
            applyMatrix();
        }
        if (scaleListener != null) {
            scaleListener.onScaleChanged();
        }
    }

    /** Zooms to scale with the picture point (fx, fy), given as fractions, in the view's centre. */
    public void zoomTo(float fx, float fy, float scale) {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        // Unlike setScale, the requested scale is clamped to the limits first.
        scale = Math.max(minimumScale, Math.min(maximumScale, scale));
        // setScale replaces the whole support matrix, so any previous pan is discarded and the
        // result depends only on the arguments.
        suppMatrix.setScale(scale, scale);
        float[] p = {fx * d.getIntrinsicWidth(), fy * d.getIntrinsicHeight()};
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapPoints(p);
        // Translates so the mapped picture point lands on the view centre; applyMatrix may shift
        // it again to keep the edges in view.
        suppMatrix.postTranslate(viewWidth() / 2F - p[0], viewHeight() / 2F - p[1]);
        applyMatrix();
        if (scaleListener != null) {
            scaleListener.onScaleChanged();
        }
    }

    /** Keeps the picture on screen, then shows the matrix and reports it. */
    public void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            float vw = viewWidth(), vh = viewHeight();
            // Per axis, a picture no larger than the view is centred, and a larger one is shifted
            // only when a gap would show on one side. For example, view width 1000 with a rect
            // from 200 to 900 (width 700) gives dx = 150 - 200 = -50.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
            rect = getDisplayRect();
        }
        imageView.setImageMatrix(getDrawMatrix());
        // The listener gets a copy, since displayRect itself is reused by every call.
        if (matrixListener != null && rect != null) {
            matrixListener.onMatrixChanged(new RectF(rect));
        }
    }

    private float[] toFraction(float x, float y) {
        RectF rect = getDisplayRect();
        // Points outside the shown picture give null, so taps on the empty margin are not
        // reported.
        if (rect == null || !rect.contains(x, y)) {
            return null;
        }
        // For example, a rect from 100 to 500 horizontally with x = 300 gives 0.5.
        return new float[]{(x - rect.left) / rect.width(), (y - rect.top) / rect.height()};
    }

    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        // With no usable drawable, or no width, the base stays the identity matrix.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth(), viewHeight());
        // CENTER scales the picture uniformly to fit inside the view and centres it, so one axis
        // may leave margins.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private float viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private float viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
