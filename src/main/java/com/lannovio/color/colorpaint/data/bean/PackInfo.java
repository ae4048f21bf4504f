/*
 * Room row in table pack_info holding the local state of one downloaded picture, keyed by image
 * id: block and finished counts, main color, version, status, file paths, category, thumbnail,
 * video path, and creation and modification times.
 */
package com.lannovio.color.colorpaint.data.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "pack_info")
public class PackInfo {

    /**
     * These are the values stored in the status column; a row whose status was never set reads 0,
     * which is STATUS_DOWNLOADED.
     */
    public static final int STATUS_DOWNLOADED = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_FINISHED = 2;

    @NonNull
    @PrimaryKey
    public String imgId;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "block_count")
    public int block_count;

    @ColumnInfo(name = "finished_count")
    public int finished_count;

    @ColumnInfo(name = "main_color")
    public String mainColor;

    @ColumnInfo(name = "version")
    public int version;

    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "zip_path")
    public String zipPath;

    @ColumnInfo(name = "res_path")
    public String resPath;

    @ColumnInfo(name = "category")
    public String category;

    @ColumnInfo(name = "texture_file")
    public String textureFile;

    @ColumnInfo(name = "vector_file")
    public String vectorFile;

    @ColumnInfo(name = "thumb")
    public String thumb;

    @ColumnInfo(name = "video_path")
    public String videoPath;

    /**
     * Plain longs that nothing in this class sets, so they stay 0 until assigned.
     */
    @ColumnInfo(name = "create_time")
    public long create_time;

    @ColumnInfo(name = "modified_time")
    public long modified_time;
}
