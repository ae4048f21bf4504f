/*
 * Room row in table liked_info, keyed by image id, that mirrors the download fields of a
 * PaintInfo. buildPaintInfo copies a PaintInfo into a row and stamps the current time;
 * getOnlinePaintInfo copies a row back.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "liked_info")
public class LikedPaintInfo {

    @NonNull
    @PrimaryKey
    public String imgId;

    @ColumnInfo(name = "thumbUrl")
    public String thumbUrl;

    @ColumnInfo(name = "thumCdn")
    public String thumCdn;

    @ColumnInfo(name = "zip")
    public String zip;

    @ColumnInfo(name = "zipCdn")
    public String zipCdn;

    @ColumnInfo(name = "bgthumb")
    public String bgthumb;

    @ColumnInfo(name = "bgthumbcdn")
    public String bgthumbcdn;

    @ColumnInfo(name = "isLoaded")
    public boolean isLoaded;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "category")
    public String category;

    public static LikedPaintInfo buildPaintInfo(PaintInfo paintInfo) {
        // Returns null unless imgId, thumbUrl and zip are all non-empty, so callers must check the
        // result for null.
        if (!TextUtils.isEmpty(paintInfo.imgId) && !TextUtils.isEmpty(paintInfo.thumbUrl) && !TextUtils.isEmpty(paintInfo.zip)) {

            LikedPaintInfo res = new LikedPaintInfo();
            res.imgId = paintInfo.imgId;
            res.thumbUrl = paintInfo.thumbUrl;
            // paint_type goes to the type column; category is not copied and stays null.
            res.type = paintInfo.paint_type;
            res.thumCdn = paintInfo.thumCdn;
            res.zip = paintInfo.zip;
            res.zipCdn = paintInfo.zipCdn;
            res.bgthumb = paintInfo.bgthumb;
            res.bgthumbcdn = paintInfo.bgthumbcdn;
            res.isLoaded = paintInfo.isLoaded;
            // Records when the row was built, not any time taken from the PaintInfo.
            res.timeStamp = System.currentTimeMillis();

            return res;
        }
        return null;
    }

    /**
     * Builds a fresh PaintInfo; fields with no column here, such as isLiked, category and version,
     * keep their defaults of false, null and 0.
     */
    public PaintInfo getOnlinePaintInfo() {
        PaintInfo paintInfo = new PaintInfo();
        paintInfo.imgId = imgId;
        paintInfo.thumbUrl = thumbUrl;
        paintInfo.thumCdn = thumCdn;
        paintInfo.zip = zip;
        paintInfo.zipCdn = zipCdn;
        paintInfo.bgthumb = bgthumb;
        paintInfo.bgthumbcdn = bgthumbcdn;
        paintInfo.isLoaded = isLoaded;
        paintInfo.paint_type = type;

        return paintInfo;
    }
}
