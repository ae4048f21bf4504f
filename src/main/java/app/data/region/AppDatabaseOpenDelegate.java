/*
 * Creates, opens, tears down and checks the app's SQLite database with three tables, region_info,
 * pack_info and liked_info, by filling in the hooks that RoomOpenHelper calls while opening it.
 * createAllTables writes the schema and a marker row in room_master_table. dropAllTables removes
 * the three data tables. onValidateSchema rebuilds the expected layout column by column and
 * compares it with what SQLite reports. The held database wrapper is shared state: onOpen gives it
 * the live connection and invalidation tracker before callbacks run, and the lifecycle hooks
 * forward to the callback lists it exposes. The CREATE statements and the validation maps describe
 * the same columns and must be changed together.
 */
package app.data.region;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lannovio.color.colorpaint.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * The wrapper whose connection, invalidation tracker and callback lists these hooks set or read;
   * it is passed to static accessors on the wrapper class.
   */
  public final AppDatabase_Impl db;

  public AppDatabaseOpenDelegate(final AppDatabase_Impl db) {
    // Declares this layout as schema version 1 to the helper's delegate.
    super(1);
    this.db = db;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    // AUTOINCREMENT on id means SQLite never reuses an id after its row is deleted;
    // primitive-backed columns are NOT NULL while text columns accept NULL.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `region_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgId` TEXT, `regionId` TEXT, `fillColor` TEXT, `number` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `type` TEXT, `c_x` INTEGER NOT NULL, `c_y` INTEGER NOT NULL)");
    // pack_info and liked_info are keyed by the text imgId, so each image has at most one row in
    // each table; IF NOT EXISTS makes a repeated run leave existing tables and rows untouched.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `pack_info` (`imgId` TEXT NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `block_count` INTEGER NOT NULL, `finished_count` INTEGER NOT NULL, `thumb` TEXT, `res_path` TEXT, `main_color` TEXT, `vector_file` TEXT, `texture_file` TEXT, `zip_path` TEXT, `video_path` TEXT, `version` INTEGER NOT NULL, `category` TEXT, PRIMARY KEY(`imgId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `liked_info` (`imgId` TEXT NOT NULL, `type` TEXT, `thumbUrl` TEXT, `thumCdn` TEXT, `zipCdn` TEXT, `zip` TEXT, `category` TEXT, `bgthumb` TEXT, `bgthumbcdn` TEXT, `timeStamp` INTEGER NOT NULL, `isLoaded` INTEGER NOT NULL, PRIMARY KEY(`imgId`))");
    // room_master_table keeps a single row, id 42, whose identity_hash records the schema the file
    // was created with; INSERT OR REPLACE overwrites that row rather than adding a second one.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45715b191881175924ade16a7bc0611a')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    // Only the three data tables are dropped; room_master_table stays, and its row is overwritten
    // by INSERT OR REPLACE if createAllTables runs afterwards.
    _db.execSQL("DROP TABLE IF EXISTS `region_info`");
    _db.execSQL("DROP TABLE IF EXISTS `pack_info`");
    _db.execSQL("DROP TABLE IF EXISTS `liked_info`");
    // The list may be null, hence the check; each callback is told that the stored data was
    // discarded.
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(_db);
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
    // A null list skips notification; otherwise each callback sees the newly created database.
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbackList(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    // The wrapper receives the open connection first and the invalidation tracker is set up on it
    // next, so both are in place before any onOpen callback runs.
    AppDatabase_Impl.setDatabase(db, _db);
    AppDatabase_Impl.initInvalidationTracker(db, _db);
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(final SupportSQLiteDatabase _db) {
    // Removes full-text-search sync triggers before migration steps alter tables.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  /**
   * No work follows a migration here.
   */
  @Override
  public void onPostMigrate(final SupportSQLiteDatabase _db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
    // Each Column gives the name, declared type, NOT NULL flag and primary-key position (1 for the
    // key, 0 otherwise); the map capacity of 10 equals the column count. For example, id is
    // INTEGER, NOT NULL and at key position 1, matching the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsRegionInfo = new HashMap<String, TableInfo.Column>(10);
    _columnsRegionInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("imgId", new TableInfo.Column("imgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("regionId", new TableInfo.Column("regionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("fillColor", new TableInfo.Column("fillColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("c_x", new TableInfo.Column("c_x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRegionInfo.put("c_y", new TableInfo.Column("c_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Empty sets mean no foreign keys or indices are expected on the table.
    final HashSet<TableInfo.ForeignKey> _foreignKeysRegionInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesRegionInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoRegionInfo = new TableInfo("region_info", _columnsRegionInfo, _foreignKeysRegionInfo, _indicesRegionInfo);
    // Reads the table as SQLite reports it; a missing table yields no columns, so the comparison
    // below fails.
    final TableInfo _existingRegionInfo = TableInfo.read(_db, "region_info");
    // Checking stops at the first table that differs, so a broken pack_info or liked_info is not
    // reported while region_info also differs.
    if (!_infoRegionInfo.equals(_existingRegionInfo)) {
      // The message names the table and the bean class mapped to it, then prints the expected and
      // found layouts for comparison.
      return new RoomOpenHelper.ValidationResult(false, "region_info(com.lannovio.color.colorpaint.data.bean.Region).\n"
              + " Expected:\n" + _infoRegionInfo + "\n"
              + " Found:\n" + _existingRegionInfo);
    }
    // The same check for pack_info: imgId is the only key column at position 1, and the counters,
    // status, version and timestamps are NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsPackInfo = new HashMap<String, TableInfo.Column>(16);
    _columnsPackInfo.put("imgId", new TableInfo.Column("imgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("modified_time", new TableInfo.Column("modified_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("block_count", new TableInfo.Column("block_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("finished_count", new TableInfo.Column("finished_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("main_color", new TableInfo.Column("main_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("vector_file", new TableInfo.Column("vector_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("texture_file", new TableInfo.Column("texture_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("zip_path", new TableInfo.Column("zip_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPackInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPackInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPackInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPackInfo = new TableInfo("pack_info", _columnsPackInfo, _foreignKeysPackInfo, _indicesPackInfo);
    final TableInfo _existingPackInfo = TableInfo.read(_db, "pack_info");
    if (!_infoPackInfo.equals(_existingPackInfo)) {
      return new RoomOpenHelper.ValidationResult(false, "pack_info(com.lannovio.color.colorpaint.data.bean.PackInfo).\n"
              + " Expected:\n" + _infoPackInfo + "\n"
              + " Found:\n" + _existingPackInfo);
    }
    // The same check for liked_info; isLoaded is INTEGER because the insert adapter stores its
    // boolean as 1 or 0.
    final HashMap<String, TableInfo.Column> _columnsLikedInfo = new HashMap<String, TableInfo.Column>(11);
    _columnsLikedInfo.put("imgId", new TableInfo.Column("imgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("thumCdn", new TableInfo.Column("thumCdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("zipCdn", new TableInfo.Column("zipCdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("bgthumb", new TableInfo.Column("bgthumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("bgthumbcdn", new TableInfo.Column("bgthumbcdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLikedInfo.put("isLoaded", new TableInfo.Column("isLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLikedInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLikedInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLikedInfo = new TableInfo("liked_info", _columnsLikedInfo, _foreignKeysLikedInfo, _indicesLikedInfo);
    final TableInfo _existingLikedInfo = TableInfo.read(_db, "liked_info");
    if (!_infoLikedInfo.equals(_existingLikedInfo)) {
      return new RoomOpenHelper.ValidationResult(false, "liked_info(com.lannovio.color.colorpaint.data.bean.LikedPaintInfo).\n"
              + " Expected:\n" + _infoLikedInfo + "\n"
              + " Found:\n" + _existingLikedInfo);
    }
    // Reached only when all three tables match, so the open proceeds with no message.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
