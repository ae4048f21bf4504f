package app.data.region;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.ads.InterstitialAdCallback;
import app.ads4.AdHolder;
import app.dialog.DialogCallback;
import app.failure.FailureListener;
import app.inject.Factory;
import app.monitor.PerfMonitor;
import app.paint.fill.PaintFillTask;
import app.perf.PerfConfig;
import app.perf.PerfSettings;
import app.provider.Supplier;
import app.work.WorkQueue;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each field's meaning depends on the constructor that built the object, and each method casts the
 * fields back to the types its matching constructor stored. Calling a method on an instance built
 * by a different constructor fails with a ClassCastException.
 */
public final class RegionDao implements Factory, DialogCallback
{
    public Object database;
    public Object secondField;
    public Object thirdField;
    public Object fourthField;
    /** The ad holder of the reward-session role (the same object as fourthField). */
    public Object adHolder;


    /**
     * Used by the queries below. Only the database field is read here, and it must be a
     * RoomDatabase.
     */
    public RegionDao(AppDatabase database) {
        this.database = database;
        this.secondField = new EntityInsertAdapter(this, database, 2);
        this.thirdField = new EntityDeleteUpdateAdapter(this, database, 0);
        this.fourthField = new EntityDeleteUpdateAdapter(this, database, 1);
    }

    /** Saves one filled region (the insert adapter of the AppDatabase constructor). */
    @SuppressWarnings("unchecked")
    public final void insert(Region region) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertAdapter) this.secondField).insert(region);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /** Removes every saved region of one image (the delete adapter of the AppDatabase constructor). */
    @SuppressWarnings("unchecked")
    public final void deleteByImgId(String imgId) {
        ArrayList<Region> regions = findByImgId(imgId);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            for (Region region : regions) {
                ((EntityDeleteUpdateAdapter) this.thirdField).handle(region);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * When i is 6, every field stays null.
     */
    public RegionDao(int i) {
        if (i != 6) {
            this.database = null;
            this.secondField = new ArrayList();
            this.thirdField = null;
            this.fourthField = "";
        }
    }

    /**
     * Stores the four arguments in order. get() later expects all four to be Suppliers.
     */
    public RegionDao(Object obj, Object obj2, Object obj3, Object obj4) {
        this.database = obj;
        this.secondField = obj2;
        this.thirdField = obj3;
        this.fourthField = obj4;
    }

    /**
     * The fourth field starts as an empty concurrent set, so several threads can add to and remove
     * from it without external locking.
     */
    public RegionDao(WorkQueue workQueue, FailureListener failureListener, ScheduledExecutorService scheduledExecutorService) {
        this.fourthField = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.database = workQueue;
        this.secondField = failureListener;
        this.thirdField = scheduledExecutorService;
    }

    /**
     * Used by onAccept. The ad holder is kept in the fourth field, not the first.
     */
    public RegionDao(AdHolder adHolder, PaintInfo paintInfo, SimpleDraweeView simpleDraweeView, String str) {
        this.fourthField = adHolder;
        this.adHolder = adHolder;
        this.database = paintInfo;
        this.secondField = simpleDraweeView;
        this.thirdField = str;
    }

    /**
     * Returns every region row for one image. It returns an empty list when nothing matches,
     * including when str is null, because SQL "imgId = NULL" never matches.
     */
    public final ArrayList findByImgId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM region_info where imgId=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        // Room throws here if this blocking call runs inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Each column index is looked up once, before the loop. A schema without one of these
            // columns throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "imgId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "regionId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fillColor");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "number");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "modifiedTime");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "progress");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "c_x");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "c_y");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Region region = new Region();
                region.id = query.getInt(columnIndexOrThrow);
                // Text columns are checked for NULL first. The numeric columns are read directly.
                if (query.isNull(columnIndexOrThrow2)) {
                    region.imgId = null;
                } else {
                    region.imgId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    region.regionId = null;
                } else {
                    region.regionId = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    region.fillColor = null;
                } else {
                    region.fillColor = query.getString(columnIndexOrThrow4);
                }
                region.number = query.getInt(columnIndexOrThrow5);
                region.modifiedTime = query.getLong(columnIndexOrThrow6);
                region.progress = query.getInt(columnIndexOrThrow7);
                if (query.isNull(columnIndexOrThrow8)) {
                    region.type = null;
                } else {
                    region.type = query.getString(columnIndexOrThrow8);
                }
                region.clickX = query.getInt(columnIndexOrThrow9);
                region.clickY = query.getInt(columnIndexOrThrow10);
                arrayList.add(region);
            }
            // The cursor is closed and the pooled query released on both the normal path and the
            // error path. The error path then rethrows the original throwable.
            query.close();
            acquire.release();
            return arrayList;
        } catch (Throwable t) {
            query.close();
            acquire.release();
            throw t;
        }
    }

    /**
     * Returns only the first row matching both image and number, or null if there is none.
     */
    public final Region findByNumber(int i, String str) {
        Region region;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM region_info where imgId=? and number=?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding is 1-based: the image id is slot 1 and the number is slot 2.
        acquire.bindLong(2, i);
        ((RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = DBUtil.query((RoomDatabase) this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "imgId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "regionId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fillColor");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "number");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "modifiedTime");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "progress");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "c_x");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "c_y");
            if (query.moveToFirst()) {
                region = new Region();
                region.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    region.imgId = null;
                } else {
                    region.imgId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    region.regionId = null;
                } else {
                    region.regionId = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    region.fillColor = null;
                } else {
                    region.fillColor = query.getString(columnIndexOrThrow4);
                }
                region.number = query.getInt(columnIndexOrThrow5);
                region.modifiedTime = query.getLong(columnIndexOrThrow6);
                region.progress = query.getInt(columnIndexOrThrow7);
                if (query.isNull(columnIndexOrThrow8)) {
                    region.type = null;
                } else {
                    region.type = query.getString(columnIndexOrThrow8);
                }
                region.clickX = query.getInt(columnIndexOrThrow9);
                region.clickY = query.getInt(columnIndexOrThrow10);
            } else {
                region = null;
            }
            return region;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void onAccept() {
        // Nothing happens unless an ad is loaded, so accepting the dialog with no ad is a no-op.
        if (((AdHolder) this.fourthField).ad != null) {
            ((AdHolder) this.fourthField).ad.setFullScreenContentCallback(new InterstitialAdCallback(this, 9));
            ((AdHolder) this.fourthField).ad.show(((AdHolder) this.fourthField).fragment.getActivity(), new PaintFillTask((Object) this, 6));
        }
    }

    @Override
    public final Object get() {
        // Builds a new PerfMonitor on every call from the four suppliers. The supplier order must
        // match the constructor's parameter order.
        return new PerfMonitor((PerfSettings) ((Supplier) this.database).get(), (PerfSettings) ((Supplier) this.secondField).get(), (PerfConfig) ((Supplier) this.thirdField).get(), (Executor) ((Supplier) this.fourthField).get());
    }

    @Override
    public final void onDecline() {
    }
}
