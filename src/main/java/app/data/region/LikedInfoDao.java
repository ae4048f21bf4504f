/*
 * Reads and writes liked_info rows through Room. Inserts go through a shared insert adapter and
 * deletes through a reusable compiled statement, each inside its own transaction. Reads run plain
 * SQL through one private helper that copies every cursor row into a new LikedPaintInfo, so a
 * column added to the table needs mapping only there. Each entry point checks that it is not
 * inside a suspending Room transaction before touching the database.
 */
package app.data.region;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

import java.util.ArrayList;

/**
 * Room DAO of the liked_info table (liked pictures, keyed by imgId).
 */
public final class LikedInfoDao {
    public final AppDatabase db;
    /**
     * Insert adapter built for this DAO with selector 0; insert hands each LikedPaintInfo to it.
     */
    public final EntityInsertAdapter insertAdapter;
    /**
     * Compiled statement built with selector 6 that takes the imgId at bind index 1. It is
     * acquired and released on every call so it can be reused.
     */
    public final PackInfoUpdateStatement deleteLiked;

    public LikedInfoDao(AppDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter(this, db, 0);
        this.deleteLiked = new PackInfoUpdateStatement(this, db, 6);
    }

    @SuppressWarnings("unchecked")
    public void insert(LikedPaintInfo info) {
        // Throws if this is called inside a suspending Room transaction, where a blocking call is
        // not allowed.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally rolls the write back.
            insertAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(String imgId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteLiked.acquire();
        // A null imgId binds SQL NULL, because bindString would throw on null.
        if (imgId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, imgId);
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The statement is released after the transaction ends, so it is free for the next
            // delete even when executeUpdateDelete throws.
            deleteLiked.release(stmt);
        }
    }

    public LikedPaintInfo getLikedPaint(String imgId) {
        ArrayList<LikedPaintInfo> list = query("SELECT * FROM liked_info WHERE imgId=?", imgId);
        // Only the first row is used, and an imgId with no row gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<LikedPaintInfo> getAll() {
        // Newest likes come first, by timeStamp.
        return query("SELECT * FROM liked_info ORDER BY timeStamp DESC", null);
    }

    private ArrayList<LikedPaintInfo> query(String sql, String arg) {
        // The argument count is 0 when arg is null (as for getAll) and 1 otherwise, so the
        // acquired query matches the SQL's placeholders.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            statement.bindString(1, arg);
        }
        db.assertNotSuspendingTransaction();
        // The cursor is read directly, without a copy or a cancellation signal, and it is closed
        // below.
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // before any row is read.
            int imgId = CursorUtil.getColumnIndexOrThrow(cursor, "imgId");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int thumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumbUrl");
            int thumCdn = CursorUtil.getColumnIndexOrThrow(cursor, "thumCdn");
            int zipCdn = CursorUtil.getColumnIndexOrThrow(cursor, "zipCdn");
            int zip = CursorUtil.getColumnIndexOrThrow(cursor, "zip");
            int category = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int bgthumb = CursorUtil.getColumnIndexOrThrow(cursor, "bgthumb");
            int bgthumbcdn = CursorUtil.getColumnIndexOrThrow(cursor, "bgthumbcdn");
            int timeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int isLoaded = CursorUtil.getColumnIndexOrThrow(cursor, "isLoaded");
            // The list is presized to the row count, so copying never grows it.
            ArrayList<LikedPaintInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LikedPaintInfo liked = new LikedPaintInfo();
                liked.imgId = cursor.getString(imgId);
                liked.type = cursor.isNull(type) ? null : cursor.getString(type);
                liked.thumbUrl = cursor.isNull(thumbUrl) ? null : cursor.getString(thumbUrl);
                liked.thumCdn = cursor.isNull(thumCdn) ? null : cursor.getString(thumCdn);
                liked.zipCdn = cursor.isNull(zipCdn) ? null : cursor.getString(zipCdn);
                liked.zip = cursor.isNull(zip) ? null : cursor.getString(zip);
                liked.category = cursor.isNull(category) ? null : cursor.getString(category);
                liked.bgthumb = cursor.isNull(bgthumb) ? null : cursor.getString(bgthumb);
                liked.bgthumbcdn = cursor.isNull(bgthumbcdn) ? null : cursor.getString(bgthumbcdn);
                liked.timeStamp = cursor.getLong(timeStamp);
                // SQLite stores the boolean as an integer, and any non-zero value reads as true.
                liked.isLoaded = cursor.getInt(isLoaded) != 0;
                list.add(liked);
            }
            return list;
        } finally {
            // The cursor is closed and the query released back to Room's pool even when mapping a
            // row throws.
            cursor.close();
            statement.release();
        }
    }
}
