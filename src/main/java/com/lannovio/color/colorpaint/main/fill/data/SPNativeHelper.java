package com.lannovio.color.colorpaint.main.fill.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Pixel helpers for the pixel fill screen: the region index, the blank buffer and region fills.
 */
public abstract class SPNativeHelper {
    /** Blank look of an unfilled pixel. */
    public static final int BLANK = 0xFFFFFFFF;

    /**
     * Index image to region map: key = low 16 bits of a pixel (the region number), value = the flat
     * indices (y * width + x) of its pixels. Number 0 is the background and is left out.
     */
    public static SparseArray<int[]> indexRegions(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        SparseArray<int[]> counts = new SparseArray<>();
        int[] sizes = new int[65536];
        for (int p : px) {
            sizes[p & 0xFFFF]++;
        }
        SparseArray<int[]> map = new SparseArray<>();
        for (int n = 1; n < sizes.length; n++) {
            if (sizes[n] > 0) {
                map.put(n, new int[sizes[n]]);
                counts.put(n, new int[1]);
            }
        }
        for (int i = 0; i < px.length; i++) {
            int n = px[i] & 0xFFFF;
            if (n != 0) {
                int[] pos = counts.get(n);
                map.get(n)[pos[0]++] = i;
            }
        }
        return map;
    }

    /** Resets the whole buffer to the blank look. */
    public static void resetPixels(int[] pixels) {
        java.util.Arrays.fill(pixels, BLANK);
    }

    /**
     * Paints targetColor into dstPixels wherever srcPixels is not transparent inside rect (both
     * buffers are dstBitmap's size), then copies the buffer into dstBitmap.
     */
    public static boolean fillRegion(int[] srcPixels, Rect rect, int[] dstPixels, Bitmap dstBitmap, int targetColor) {
        if (srcPixels == null || dstPixels == null || dstBitmap == null || rect == null) {
            return false;
        }
        int w = dstBitmap.getWidth();
        for (int y = Math.max(0, rect.top); y < rect.bottom && y < dstBitmap.getHeight(); y++) {
            for (int x = Math.max(0, rect.left); x < rect.right && x < w; x++) {
                int i = y * w + x;
                if (i < srcPixels.length && i < dstPixels.length && (srcPixels[i] >>> 24) != 0) {
                    dstPixels[i] = targetColor;
                }
            }
        }
        dstBitmap.setPixels(dstPixels, 0, w, 0, 0, w, dstBitmap.getHeight());
        return true;
    }
}
