package util;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.lannovio.color.colorpaint.data.bean.Region;

import java.util.List;

/** Region list and pixel-index helpers shared by the colouring screens. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** First region with that number, or null. */
    public static Region findRegion(int number, List<Region> list) {
        if (list != null) {
            for (Region r : list) {
                if (r != null && r.number == number) {
                    return r;
                }
            }
        }
        return null;
    }

    public static boolean containsRegion(int number, List<Region> list) {
        return findRegion(number, list) != null;
    }

    /** 0 inside the rect, else the Euclidean distance to its nearest edge. */
    public static double distanceToRect(Point p, RectF r) {
        double dx = Math.max(Math.max(r.left - p.x, 0), p.x - r.right);
        double dy = Math.max(Math.max(r.top - p.y, 0), p.y - r.bottom);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Bounds (right/bottom exclusive) of a region's pixel indices; empty when it has none. */
    public static Rect getRegionBounds(int number, int width, SparseArray<int[]> indexMap) {
        int[] idx = indexMap == null ? null : indexMap.get(number);
        if (idx == null || idx.length == 0 || width <= 0) {
            return new Rect();
        }
        int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE;
        for (int i : idx) {
            int x = i % width;
            int y = i / width;
            l = Math.min(l, x);
            t = Math.min(t, y);
            r = Math.max(r, x);
            b = Math.max(b, y);
        }
        return new Rect(l, t, r + 1, b + 1);
    }

    /**
     * Bounds-sized bitmap holding the region's original colours, transparent elsewhere; null
     * without indices.
     */
    public static Bitmap createRegionBitmap(int[] indices, Rect b, int[] colors, int width) {
        if (indices == null || indices.length == 0 || b == null || b.isEmpty() || colors == null) {
            return null;
        }
        int bw = b.width();
        int[] px = new int[bw * b.height()];
        for (int i : indices) {
            if (i < colors.length) {
                px[(i / width - b.top) * bw + (i % width - b.left)] = colors[i];
            }
        }
        return Bitmap.createBitmap(px, bw, b.height(), Bitmap.Config.ARGB_8888);
    }

    /** Radius that covers the whole path from any inner point: the diagonal of its bounds. */
    public static int getPathLength(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return (int) Math.ceil(Math.hypot(r.width(), r.height()));
    }
}
