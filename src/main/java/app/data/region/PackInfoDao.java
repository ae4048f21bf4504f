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
    public final EntityDeleteUpdateAdapter updateAdapter;
    public final PackInfoUpdateStatement updateStatus;
    public final PackInfoUpdateStatement updateModifiedTime;
    public final PackInfoUpdateStatement updateFinishedCount;
    public final PackInfoUpdateStatement updateThumb;
    public final PackInfoUpdateStatement updateVideoPath;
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
        if (statement != deletePack) {
            if (value == null) {
                stmt.bindNull(index);
            } else if (value instanceof String) {
                stmt.bindString(index, (String) value);
            } else {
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
            statement.release(stmt);
        }
    }

    public void updateStatus(int status, String imgId) {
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
        run(deletePack, null, imgId);
    }

    public PackInfo getPackById(String imgId) {
        ArrayList<PackInfo> list = query("SELECT * FROM pack_info WHERE imgId=?", imgId);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<PackInfo> getPacksByStatus(int status) {
        return query("SELECT * FROM pack_info WHERE status=? ORDER BY modified_time DESC", status);
    }

    public PackInfo getLatestPack() {
        ArrayList<PackInfo> list = query("SELECT * FROM pack_info ORDER BY modified_time DESC LIMIT 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<PackInfo> query(String sql, Object arg) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg instanceof String) {
            q.bindString(1, (String) arg);
        } else if (arg != null) {
            q.bindLong(1, ((Number) arg).longValue());
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, q, false, null);
        try {
            int imgId = CursorUtil.getColumnIndexOrThrow(c, "imgId");
            int type = CursorUtil.getColumnIndexOrThrow(c, "type");
            int status = CursorUtil.getColumnIndexOrThrow(c, "status");
            int modified = CursorUtil.getColumnIndexOrThrow(c, "modified_time");
            int created = CursorUtil.getColumnIndexOrThrow(c, "create_time");
            int blocks = CursorUtil.getColumnIndexOrThrow(c, "block_count");
            int finished = CursorUtil.getColumnIndexOrThrow(c, "finished_count");
            int thumb = CursorUtil.getColumnIndexOrThrow(c, "thumb");
            int resPath = CursorUtil.getColumnIndexOrThrow(c, "res_path");
            int mainColor = CursorUtil.getColumnIndexOrThrow(c, "main_color");
            int vectorFile = CursorUtil.getColumnIndexOrThrow(c, "vector_file");
            int textureFile = CursorUtil.getColumnIndexOrThrow(c, "texture_file");
            int zipPath = CursorUtil.getColumnIndexOrThrow(c, "zip_path");
            int videoPath = CursorUtil.getColumnIndexOrThrow(c, "video_path");
            int version = CursorUtil.getColumnIndexOrThrow(c, "version");
            int category = CursorUtil.getColumnIndexOrThrow(c, "category");
            ArrayList<PackInfo> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                PackInfo p = new PackInfo();
                p.imgId = c.isNull(imgId) ? null : c.getString(imgId);
                p.type = c.isNull(type) ? null : c.getString(type);
                p.status = c.getInt(status);
                p.modified_time = c.getLong(modified);
                p.create_time = c.getLong(created);
                p.block_count = c.getInt(blocks);
                p.finished_count = c.getInt(finished);
                p.thumb = c.isNull(thumb) ? null : c.getString(thumb);
                p.resPath = c.isNull(resPath) ? null : c.getString(resPath);
                p.mainColor = c.isNull(mainColor) ? null : c.getString(mainColor);
                p.vectorFile = c.isNull(vectorFile) ? null : c.getString(vectorFile);
                p.textureFile = c.isNull(textureFile) ? null : c.getString(textureFile);
                p.zipPath = c.isNull(zipPath) ? null : c.getString(zipPath);
                p.videoPath = c.isNull(videoPath) ? null : c.getString(videoPath);
                p.version = c.getInt(version);
                p.category = c.isNull(category) ? null : c.getString(category);
                list.add(p);
            }
            return list;
        } finally {
            c.close();
            q.release();
        }
    }
}
