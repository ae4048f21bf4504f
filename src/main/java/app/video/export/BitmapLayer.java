package app.video.export;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

public final class BitmapLayer {
    public int index;

    /**
     * Area of the layer; its top-left corner places the bitmap.
     */
    public Rect bounds;

    /**
     * Center of the reveal circle.
     */
    public int centerX;
    public int centerY;
    /**
     * VideoExporter grows the reveal by max(radius / 10, 5) per step.
     */
    public int radius;
    /**
     * VideoExporter settles the layer once this reaches 10.
     */
    public int step;
    public Path path;
    public Path maskPath;
    public Bitmap bitmap;
    public int colorIndex;
    public String label;
}
