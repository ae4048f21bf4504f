/*
 * Serves several unrelated roles, each chosen by which constructor built the object, with the four
 * Object fields reused differently per role. As a Room DAO over the region_info table it inserts a
 * region, deletes all regions of an image, and queries by image id or by image id and number,
 * turning each cursor row into a Region. As a Factory its get() builds a PerfMonitor from four
 * suppliers, and as a DialogCallback its onAccept shows an ad from an AdHolder. Each method casts
 * the fields to the types its own constructor stored, so a method works only on an object built by
 * the matching constructor.
 */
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

public final class RegionDao implements Factory, DialogCallback
{
    /**
     * Holds the Room database, the first settings supplier, the work queue, or the PaintInfo,
     * depending on the constructor used.
     */
    public Object database;
    /**
     * Holds the insert adapter, the second settings supplier, the failure listener, or the
     * thumbnail view, depending on the constructor.
     */
    public Object secondField;
    /**
     * Holds the adapter built with 0, the config supplier, the scheduled executor, or the unit id,
     * depending on the constructor.
     */
    public Object thirdField;
    /**
     * Holds the adapter built with 1, the executor supplier, a concurrent set, or the AdHolder
     * that onAccept reads.
     */
    public Object fourthField;
    /** The ad holder of the reward-session role (the same object as fourthField). */
    public Object adHolder;


    /**
     * Room DAO role: insert, deleteByImgId and both queries need this constructor, because they
     * cast database to RoomDatabase and secondField and thirdField to the adapters.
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
        // The write is committed only if setTransactionSuccessful is reached, so an insert that
        // throws is rolled back by endTransaction.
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
        // The rows are read before the transaction opens, then each goes to the delete adapter
        // inside one transaction, so a failure on any row rolls back all of them. An image with no
        // rows still opens and commits an empty transaction.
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
     * When kind is 6, every field stays null.
     */
    public RegionDao(int kind) {
        // Any kind other than 6 leaves an empty list in secondField and an empty string in
        // fourthField, with the other two fields null.
        if (kind != 6) {
            this.database = null;
            this.secondField = new ArrayList();
            this.thirdField = null;
            this.fourthField = "";
        }
    }

    /**
     * Factory role: get() calls the four suppliers in this field order to build a PerfMonitor.
     */
    public RegionDao(Object settingsSupplier, Object otherSettingsSupplier, Object configSupplier, Object executorSupplier) {
        this.database = settingsSupplier;
        this.secondField = otherSettingsSupplier;
        this.thirdField = configSupplier;
        this.fourthField = executorSupplier;
    }

    public RegionDao(WorkQueue workQueue, FailureListener failureListener, ScheduledExecutorService scheduledExecutorService) {
        // The set is backed by a ConcurrentHashMap, so adds and removals from several threads need
        // no outside lock.
        this.fourthField = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.database = workQueue;
        this.secondField = failureListener;
        this.thirdField = scheduledExecutorService;
    }

    public RegionDao(AdHolder adHolder, PaintInfo paintInfo, SimpleDraweeView thumbView, String unitId) {
        // Ad-dialog role: onAccept reads fourthField, not adHolder, as the AdHolder.
        this.fourthField = adHolder;
        this.adHolder = adHolder;
        this.database = paintInfo;
        this.secondField = thumbView;
        this.thirdField = unitId;
    }

    /**
     * Returns every region row for one image. It returns an empty list when nothing matches,
     * including when imgId is null, because SQL "imgId = NULL" never matches.
     */
    public final ArrayList findByImgId(String imgId) {
        // The statement is taken from Room's pool and must be released; both the normal and the
        // exception path close the cursor and release it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM region_info where imgId=?", 1);
        if (imgId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, imgId);
        }
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor, and no cancellation signal is
        // passed.
        Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop, so a table missing any of
            // these columns throws before a row is read. The c_x and c_y columns feed clickX and
            // clickY.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgId");
            int regionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regionId");
            int fillColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillColor");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedTime");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int clickXIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_x");
            int clickYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_y");
            // Capacity is preset to the row count, so the list is not resized while rows are
            // added.
            ArrayList regions = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Region region = new Region();
                region.id = cursor.getInt(idIndex);
                // The text columns are checked with isNull so a stored NULL stays null in the
                // Region; the numeric columns are read without that check.
                if (cursor.isNull(imgIdIndex)) {
                    region.imgId = null;
                } else {
                    region.imgId = cursor.getString(imgIdIndex);
                }
                if (cursor.isNull(regionIdIndex)) {
                    region.regionId = null;
                } else {
                    region.regionId = cursor.getString(regionIdIndex);
                }
                if (cursor.isNull(fillColorIndex)) {
                    region.fillColor = null;
                } else {
                    region.fillColor = cursor.getString(fillColorIndex);
                }
                region.number = cursor.getInt(numberIndex);
                region.modifiedTime = cursor.getLong(modifiedTimeIndex);
                region.progress = cursor.getInt(progressIndex);
                if (cursor.isNull(typeIndex)) {
                    region.type = null;
                } else {
                    region.type = cursor.getString(typeIndex);
                }
                region.clickX = cursor.getInt(clickXIndex);
                region.clickY = cursor.getInt(clickYIndex);
                regions.add(region);
            }
            cursor.close();
            statement.release();
            return regions;
        } catch (Throwable t) {
            cursor.close();
            statement.release();
            throw t;
        }
    }

    /**
     * Returns the first row matching both imgId and number, or null when none match; further
     * matching rows are ignored, and a null imgId binds NULL and so matches nothing.
     */
    public final Region findByNumber(int number, String imgId) {
        Region region;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM region_info where imgId=? and number=?", 2);
        if (imgId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, imgId);
        }
        statement.bindLong(2, number);
        ((RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgId");
            int regionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regionId");
            int fillColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillColor");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedTime");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int clickXIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_x");
            int clickYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_y");
            if (cursor.moveToFirst()) {
                region = new Region();
                region.id = cursor.getInt(idIndex);
                if (cursor.isNull(imgIdIndex)) {
                    region.imgId = null;
                } else {
                    region.imgId = cursor.getString(imgIdIndex);
                }
                if (cursor.isNull(regionIdIndex)) {
                    region.regionId = null;
                } else {
                    region.regionId = cursor.getString(regionIdIndex);
                }
                if (cursor.isNull(fillColorIndex)) {
                    region.fillColor = null;
                } else {
                    region.fillColor = cursor.getString(fillColorIndex);
                }
                region.number = cursor.getInt(numberIndex);
                region.modifiedTime = cursor.getLong(modifiedTimeIndex);
                region.progress = cursor.getInt(progressIndex);
                if (cursor.isNull(typeIndex)) {
                    region.type = null;
                } else {
                    region.type = cursor.getString(typeIndex);
                }
                region.clickX = cursor.getInt(clickXIndex);
                region.clickY = cursor.getInt(clickYIndex);
            } else {
                region = null;
            }
            return region;
        } finally {
            // Closing here covers both the return and the exception path, so the cursor and the
            // pooled statement are released either way.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void onAccept() {
        // Shows the ad only when the holder has one loaded, on the fragment's activity; both
        // callbacks receive this object, with kinds 9 and 6. Without an ad, accepting does
        // nothing.
        if (((AdHolder) this.fourthField).ad != null) {
            ((AdHolder) this.fourthField).ad.setFullScreenContentCallback(new InterstitialAdCallback(this, 9));
            ((AdHolder) this.fourthField).ad.show(((AdHolder) this.fourthField).fragment.getActivity(), new PaintFillTask(this, 6));
        }
    }

    @Override
    public final Object get() {
        // Each call builds a new PerfMonitor, calling get() on all four suppliers.
        return new PerfMonitor((PerfSettings) ((Supplier) this.database).get(), (PerfSettings) ((Supplier) this.secondField).get(), (PerfConfig) ((Supplier) this.thirdField).get(), (Executor) ((Supplier) this.fourthField).get());
    }

    @Override
    public final void onDecline() {
    }
}
