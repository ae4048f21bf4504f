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
    public final EntityInsertAdapter insertAdapter;
    public final PackInfoUpdateStatement deleteLiked;

    public LikedInfoDao(AppDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter(this, db, 0);
        this.deleteLiked = new PackInfoUpdateStatement(this, db, 6);
    }

    @SuppressWarnings("unchecked")
    public void insert(LikedPaintInfo info) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(String imgId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteLiked.acquire();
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
            deleteLiked.release(stmt);
        }
    }

    public LikedPaintInfo getLikedPaint(String imgId) {
        ArrayList<LikedPaintInfo> list = query("SELECT * FROM liked_info WHERE imgId=?", imgId);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<LikedPaintInfo> getAll() {
        return query("SELECT * FROM liked_info ORDER BY timeStamp DESC", null);
    }

    private ArrayList<LikedPaintInfo> query(String sql, String arg) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            q.bindString(1, arg);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, q, false, null);
        try {
            int imgId = CursorUtil.getColumnIndexOrThrow(c, "imgId");
            int type = CursorUtil.getColumnIndexOrThrow(c, "type");
            int thumbUrl = CursorUtil.getColumnIndexOrThrow(c, "thumbUrl");
            int thumCdn = CursorUtil.getColumnIndexOrThrow(c, "thumCdn");
            int zipCdn = CursorUtil.getColumnIndexOrThrow(c, "zipCdn");
            int zip = CursorUtil.getColumnIndexOrThrow(c, "zip");
            int category = CursorUtil.getColumnIndexOrThrow(c, "category");
            int bgthumb = CursorUtil.getColumnIndexOrThrow(c, "bgthumb");
            int bgthumbcdn = CursorUtil.getColumnIndexOrThrow(c, "bgthumbcdn");
            int timeStamp = CursorUtil.getColumnIndexOrThrow(c, "timeStamp");
            int isLoaded = CursorUtil.getColumnIndexOrThrow(c, "isLoaded");
            ArrayList<LikedPaintInfo> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                LikedPaintInfo l = new LikedPaintInfo();
                l.imgId = c.getString(imgId);
                l.type = c.isNull(type) ? null : c.getString(type);
                l.thumbUrl = c.isNull(thumbUrl) ? null : c.getString(thumbUrl);
                l.thumCdn = c.isNull(thumCdn) ? null : c.getString(thumCdn);
                l.zipCdn = c.isNull(zipCdn) ? null : c.getString(zipCdn);
                l.zip = c.isNull(zip) ? null : c.getString(zip);
                l.category = c.isNull(category) ? null : c.getString(category);
                l.bgthumb = c.isNull(bgthumb) ? null : c.getString(bgthumb);
                l.bgthumbcdn = c.isNull(bgthumbcdn) ? null : c.getString(bgthumbcdn);
                l.timeStamp = c.getLong(timeStamp);
                l.isLoaded = c.getInt(isLoaded) != 0;
                list.add(l);
            }
            return list;
        } finally {
            c.close();
            q.release();
        }
    }
}
