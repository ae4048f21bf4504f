/*
 * Implements the database declared by AppDatabase: it builds the SQLite open helper around an
 * AppDatabaseOpenDelegate, sets up change tracking for the three tables, empties them on request
 * and lazily creates one instance of each DAO. The static accessors exist because the delegate
 * lives in another package and needs RoomDatabase's protected callback list, database field and
 * invalidation-tracker setup. Room calls createOpenHelper and createInvalidationTracker while
 * building the database, before any DAO is used.
 */
package com.lannovio.color.colorpaint.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.region.AppDatabaseOpenDelegate;
import app.data.region.LikedInfoDao;
import app.data.region.PackInfoDao;
import app.data.region.RegionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile RegionDao _regionDao;

    public volatile LikedInfoDao _likedDao;

    public volatile PackInfoDao _packDao;

    // 供 AppDatabaseOpenDelegate 访问受保护的成员
    public static List getCallbacks(AppDatabase_Impl impl) {
        // Returns the same protected callback list as getCallbackList and getRegisteredCallbacks;
        // the delegate can use any of them.
        return impl.mCallbacks;
    }

    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Lets the delegate store the opened database in RoomDatabase's protected field once the
        // open callback runs.
        impl.mDatabase = database;
    }

    public static List getRegisteredCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /** Lets the open delegate start Room's invalidation tracker (protected in RoomDatabase). */
    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the two hash strings against the schema identity recorded in the
        // database file, and routes create, open and validate events to the delegate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDatabaseOpenDelegate(this), "45715b191881175924ade16a7bc0611a", "bb78d8630b54daa0ab4eb31c62e632b9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views are tracked. The three names must match the entities' table
        // names, or observers of those tables are never notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "region_info","pack_info","liked_info");
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `region_info`");
            _db.execSQL("DELETE FROM `pack_info`");
            _db.execSQL("DELETE FROM `liked_info`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so a failed delete still releases the transaction.
            // The full WAL checkpoint then writes the deletions into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it only runs when no outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // None of the DAOs needs a type converter, so each maps to an empty list.
        _typeConvertersMap.put(RegionDao.class, Collections.emptyList());
        _typeConvertersMap.put(LikedInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(PackInfoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because the schema declares no auto-migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public final RegionDao getRegionDao() {
        // Double-checked lazy creation: the volatile read skips locking once the DAO exists, and
        // the second check under the lock stops two threads from each building one. getLikedDao
        // and getPackDao follow the same pattern.
        if (_regionDao != null) {
            return _regionDao;
        } else {
            synchronized(this) {
                if(_regionDao == null) {
                    _regionDao = new RegionDao(this);
                }
                return _regionDao;
            }
        }
    }

    @Override
    public final LikedInfoDao getLikedDao() {
        if (_likedDao != null) {
            return _likedDao;
        } else {
            synchronized(this) {
                if(_likedDao == null) {
                    _likedDao = new LikedInfoDao(this);
                }
                return _likedDao;
            }
        }
    }

    @Override
    public final PackInfoDao getPackDao() {
        if (_packDao != null) {
            return _packDao;
        } else {
            synchronized(this) {
                if(_packDao == null) {
                    _packDao = new PackInfoDao(this);
                }
                return _packDao;
            }
        }
    }
}
