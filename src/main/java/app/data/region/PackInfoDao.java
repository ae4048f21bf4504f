/*
 * Reads and writes pack_info rows through Room. Whole-row inserts and updates go through two
 * entity adapters, each wrapped in a transaction. The single-column changes (status, modified
 * time, finished count, thumbnail, video path) and the delete share one helper, which binds the
 * new value and the imgId to a precompiled statement and runs it in its own transaction. Reads
 * share a second helper that binds an optional String or numeric argument and maps each cursor row
 * onto a new PackInfo. Every entry point checks that it is not inside a suspending Room
 * transaction before touching the database.
 */
package app.data.region;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

import java.util.ArrayList;

/**
 * Room DAO of the pack_info table (one row per downloaded picture, with its progress).
 */
public final class PackInfoDao {
    public final AppDatabase db;
    public final EntityInsertAdapter insertAdapter;
    /**
     * Update adapter (selector 2) that update applies to a pack whose row already exists.
     */
    public final EntityDeleteUpdateAdapter updateAdapter;
    /**
     * Each statement below is built with its own selector, 0 to 5. run chooses the bind layout by
     * which instance it is given.
     */
    public final PackInfoUpdateStatement updateStatus;
    public final PackInfoUpdateStatement updateModifiedTime;
    public final PackInfoUpdateStatement updateFinishedCount;
    public final PackInfoUpdateStatement updateThumb;
    public final PackInfoUpdateStatement updateVideoPath;
    /**
     * The delete takes only the imgId, so run skips the value slot for this statement.
     */
    public final PackInfoUpdateStatement deletePack;

    public PackInfoDao(AppDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter(this, db, 1);
        this.updateAdapter = new EntityDeleteUpdateAdapter(this, db, 2);
        this.updateStatus = new PackInfoUpdateStatement(this, db, 0);
        this.updateModifiedTime = new PackInfoUpdateStatement(this, db, 1);
        this.updateFinishedCount = new PackInfoUpdateStatement(this, db, 2);
        this.updateThumb = new PackInfoUpdateStatement(this, db, 3);
        this.updateVideoPath = new PackInfoUpdateStatement(this, db, 4);
        this.deletePack = new PackInfoUpdateStatement(this, db, 5);
    }

    @SuppressWarnings("unchecked")
    public void insert(PackInfo pack) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // A failure skips setTransactionSuccessful, so endTransaction rolls the insert back.
            insertAdapter.insert(pack);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public void update(PackInfo pack) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Room's update adapter writes the pack's fields to its matching row. PackDao.savePack
            // calls this only after getPackById has found a row for that imgId.
            updateAdapter.handle(pack);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Runs one of the shared statements with (value, imgId), or (imgId) for the delete. */
    private void run(PackInfoUpdateStatement statement, Object value, String imgId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        int index = 1;
        // This is an identity comparison: only the deletePack instance skips the value, which
        // moves the imgId to index 1.
        if (statement != deletePack) {
            // A null value binds NULL, which is how PackDao.deleteRegions clears the thumb. A
            // String binds as text, and anything else is bound as a long. For example,
            // updateStatus(3, "a1") binds 3L at index 1 and "a1" at index 2.
            if (value == null) {
                stmt.bindNull(index);
            } else if (value instanceof String) {
                stmt.bindString(index, (String) value);
            } else {
                // Boxed Integer and Long values both end up here; a value that is not a Number
                // throws ClassCastException.
                stmt.bindLong(index, ((Number) value).longValue());
            }
            index++;
        }
        if (imgId == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, imgId);
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The statement is released in the finally after the transaction ends, so the shared
            // statement can be reused even when the update throws.
            statement.release(stmt);
        }
    }

    public void updateStatus(int status, String imgId) {
        // The int autoboxes to an Integer and run binds it as a long.
        run(updateStatus, status, imgId);
    }

    public void updateModifiedTime(long time, String imgId) {
        run(updateModifiedTime, time, imgId);
    }

    public void updateFinishedCount(int count, String imgId) {
        run(updateFinishedCount, count, imgId);
    }

    public void updateThumb(String thumb, String imgId) {
        run(updateThumb, thumb, imgId);
    }

    public void updateVideoPath(String path, String imgId) {
        run(updateVideoPath, path, imgId);
    }

    public void delete(String imgId) {
        // The null value is ignored, because run binds no value slot for deletePack.
        run(deletePack, null, imgId);
    }

    public PackInfo getPackById(String imgId) {
        ArrayList<PackInfo> list = query("SELECT * FROM pack_info WHERE imgId=?", imgId);
        // Gives the first match, or null when no row has this imgId.
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<PackInfo> getPacksByStatus(int status) {
        // The status is bound as a long, and rows come most recently modified first.
        return query("SELECT * FROM pack_info WHERE status=? ORDER BY modified_time DESC", status);
    }

    public PackInfo getLatestPack() {
        // There is no argument, so query acquires a zero-argument statement; an empty table gives
        // null.
        ArrayList<PackInfo> list = query("SELECT * FROM pack_info ORDER BY modified_time DESC LIMIT 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<PackInfo> query(String sql, Object arg) {
        // A null arg means the SQL has no placeholder; otherwise exactly one argument is bound.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        // Strings bind as text, and numbers (such as the status Integer) bind as a long.
        if (arg instanceof String) {
            statement.bindString(1, (String) arg);
        } else if (arg != null) {
            statement.bindLong(1, ((Number) arg).longValue());
        }
        db.assertNotSuspendingTransaction();
        // The cursor is read directly, without a copy or a cancellation signal, and it is closed
        // in the finally below.
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Column indexes are resolved by name once; a renamed or missing column throws before
            // any row is read.
            int imgId = CursorUtil.getColumnIndexOrThrow(cursor, "imgId");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int modified = CursorUtil.getColumnIndexOrThrow(cursor, "modified_time");
            int created = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int blocks = CursorUtil.getColumnIndexOrThrow(cursor, "block_count");
            int finished = CursorUtil.getColumnIndexOrThrow(cursor, "finished_count");
            int thumb = CursorUtil.getColumnIndexOrThrow(cursor, "thumb");
            int resPath = CursorUtil.getColumnIndexOrThrow(cursor, "res_path");
            int mainColor = CursorUtil.getColumnIndexOrThrow(cursor, "main_color");
            int vectorFile = CursorUtil.getColumnIndexOrThrow(cursor, "vector_file");
            int textureFile = CursorUtil.getColumnIndexOrThrow(cursor, "texture_file");
            int zipPath = CursorUtil.getColumnIndexOrThrow(cursor, "zip_path");
            int videoPath = CursorUtil.getColumnIndexOrThrow(cursor, "video_path");
            int version = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int category = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            ArrayList<PackInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PackInfo pack = new PackInfo();
                // Text columns turn SQL NULL into Java null, while the numeric columns are read
                // with getInt or getLong directly.
                pack.imgId = cursor.isNull(imgId) ? null : cursor.getString(imgId);
                pack.type = cursor.isNull(type) ? null : cursor.getString(type);
                pack.status = cursor.getInt(status);
                pack.modified_time = cursor.getLong(modified);
                pack.create_time = cursor.getLong(created);
                pack.block_count = cursor.getInt(blocks);
                pack.finished_count = cursor.getInt(finished);
                pack.thumb = cursor.isNull(thumb) ? null : cursor.getString(thumb);
                pack.resPath = cursor.isNull(resPath) ? null : cursor.getString(resPath);
                pack.mainColor = cursor.isNull(mainColor) ? null : cursor.getString(mainColor);
                pack.vectorFile = cursor.isNull(vectorFile) ? null : cursor.getString(vectorFile);
                pack.textureFile = cursor.isNull(textureFile) ? null : cursor.getString(textureFile);
                pack.zipPath = cursor.isNull(zipPath) ? null : cursor.getString(zipPath);
                pack.videoPath = cursor.isNull(videoPath) ? null : cursor.getString(videoPath);
                pack.version = cursor.getInt(version);
                pack.category = cursor.isNull(category) ? null : cursor.getString(category);
                list.add(pack);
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
