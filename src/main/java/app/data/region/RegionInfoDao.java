package app.data.region;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

import java.util.ArrayList;

/**
 * Room DAO of the region_info table (the filled regions of each picture). RegionDao carries the
 * same queries among its merged roles; this class is the database's own, so the database does not
 * depend on those other roles.
 */
public final class RegionInfoDao {
    public final AppDatabase db;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteUpdateAdapter deleteAdapter;
    public final EntityDeleteUpdateAdapter updateAdapter;

    public RegionInfoDao(AppDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter(this, db, 2);
        this.deleteAdapter = new EntityDeleteUpdateAdapter(this, db, 0);
        this.updateAdapter = new EntityDeleteUpdateAdapter(this, db, 1);
    }

    @SuppressWarnings("unchecked")
    public void insert(Region region) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(region);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public void update(Region region) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(region);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes every saved region of one image. */
    @SuppressWarnings("unchecked")
    public void deleteByImgId(String imgId) {
        ArrayList<Region> regions = findByImgId(imgId);
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            for (Region region : regions) {
                deleteAdapter.handle(region);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<Region> findByImgId(String imgId) {
        return query("SELECT * FROM region_info where imgId=?", imgId, null);
    }

    /** The first region of that image with that number, or null. */
    public Region findByNumber(int number, String imgId) {
        ArrayList<Region> list = query("SELECT * FROM region_info where imgId=? and number=? LIMIT 1", imgId, number);
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<Region> query(String sql, String imgId, Integer number) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, number == null ? 1 : 2);
        if (imgId == null) {
            q.bindNull(1);
        } else {
            q.bindString(1, imgId);
        }
        if (number != null) {
            q.bindLong(2, number);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, q, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(c, "id");
            int img = CursorUtil.getColumnIndexOrThrow(c, "imgId");
            int regionId = CursorUtil.getColumnIndexOrThrow(c, "regionId");
            int fillColor = CursorUtil.getColumnIndexOrThrow(c, "fillColor");
            int num = CursorUtil.getColumnIndexOrThrow(c, "number");
            int modified = CursorUtil.getColumnIndexOrThrow(c, "modifiedTime");
            int progress = CursorUtil.getColumnIndexOrThrow(c, "progress");
            int type = CursorUtil.getColumnIndexOrThrow(c, "type");
            int clickX = CursorUtil.getColumnIndexOrThrow(c, "c_x");
            int clickY = CursorUtil.getColumnIndexOrThrow(c, "c_y");
            ArrayList<Region> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                Region r = new Region();
                r.id = c.getInt(id);
                r.imgId = c.isNull(img) ? null : c.getString(img);
                r.regionId = c.isNull(regionId) ? null : c.getString(regionId);
                r.fillColor = c.isNull(fillColor) ? null : c.getString(fillColor);
                r.number = c.getInt(num);
                r.modifiedTime = c.getLong(modified);
                r.progress = c.getInt(progress);
                r.type = c.isNull(type) ? null : c.getString(type);
                r.clickX = c.getInt(clickX);
                r.clickY = c.getInt(clickY);
                list.add(r);
            }
            return list;
        } finally {
            c.close();
            q.release();
        }
    }
}
