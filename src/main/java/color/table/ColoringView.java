package color.table;

import android.graphics.Bitmap;

import vector.VectorPicture;

/**
 * The view a vector file is loaded into (ColoringImageView). The loader reads the picture id to
 * find the finished regions and hands the parsed picture back on the main thread.
 */
public interface ColoringView {
    void setGrayTextureBitmap(Bitmap bitmap);

    String getPicId();

    void onVectorLoaded(VectorPicture picture);

    void onVectorFailed(Exception error);
}
