package com.lannovio.color.colorpaint.main.fill.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

public abstract class SPNativeHelper {
    public static native SparseArray<int[]> pa(Bitmap src);

    public static native void far(int[] pixels);

    public static native boolean proceBit(int[] srcPixels, Rect rect, int[] dstPixels, Bitmap dstBitmap, int targetColor);

    static {
        // Loaded during class initialization, so it is in place before any native method here
        // runs.
        System.loadLibrary("number");
    }
}
