/*
 * Defines the Room database over the region, pack and liked-paint tables and hands out one shared
 * instance, created on first call to getInstance() with double-checked locking. Queries are
 * allowed on the main thread, and a schema version change drops the stored data rather than
 * migrating it.
 */
package com.lannovio.color.colorpaint.data.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import app.data.region.LikedInfoDao;
import app.data.region.PackInfoDao;
import app.data.region.RegionDao;

@Database(entities = {Region.class, PackInfo.class, LikedPaintInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Volatile, so a thread taking the unlocked fast path in getInstance() sees a fully built
    // database, not a half-published reference.
    public volatile static AppDatabase instance;

    public abstract RegionDao getRegionDao();

    public abstract LikedInfoDao getLikedDao();

    public abstract PackInfoDao getPackDao();

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Built from the application object, which must already be set before the
                    // first call.
                    instance = Room.databaseBuilder(
                            MainApplication.instance,
                            AppDatabase.class, "spn.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
