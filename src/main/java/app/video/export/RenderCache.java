/*
 * Holds render data: a key, a size, colors, two bitmaps, a Picture, lines, two sparse lookup
 * tables and a path list. ColorPicManager.releaseCache frees all of these.
 */
package app.video.export;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class RenderCache {
    public String key;
    public int width;
    public int height;
    public int[] colors;
    public Bitmap mainBitmap;
    public Picture picture;
    public Bitmap overlayBitmap;
    public List lines;
    public SparseArray regionMap;
    public SparseArray indexMap;
    public ArrayList pathList;

    /**
     * Releases only the path list, the main bitmap and the region map, and ignores any exception;
     * the other fields keep their values.
     */
    public final void clear() {
        try {
            if (null != pathList) {
                pathList.clear();
                pathList = null;
            }
            if (null != mainBitmap) {
                if (!mainBitmap.isRecycled()) {
                    mainBitmap.recycle();
                }
                mainBitmap = null;
            }
            if (null != regionMap) {
                regionMap.clear();
                regionMap = null;
            }
        } catch (Exception ignored) {
        }
    }

}
