/*
 * Holder for one loaded picture: finished, texture and gray bitmaps, fillable regions, line paths,
 * pixel size, picture and line types, and the image id.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.graphics.Bitmap;

import java.util.List;

public class ColorPicInfo {
    public Bitmap mFinishedBitmap;//成品
    public Bitmap mTextureBitmap;//底图
    public Bitmap mGrayBitmap;
    public List<Region> mRegionList;
    public List<IncidentalInfo> mLineList;
    public int width;
    public int height;
    public String picType;
    public String lineType;//黑线，无，色块

    public String imgId;
}
