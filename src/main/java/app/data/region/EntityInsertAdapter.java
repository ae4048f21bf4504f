/*
 * Supplies insert statements and parameter binding for liked_info, pack_info and region_info,
 * choosing the table by an integer fixed at construction. createQuery returns the INSERT for the
 * variant. bind copies the entity's fields into its placeholders in column order, casting the
 * entity to the class that variant handles. Every statement uses OR ABORT, so an insert whose key
 * already exists fails instead of replacing the row.
 */
package app.data.region;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

/**
 * The variant numbering differs from the delete and update adapter: here 0 means liked_info, not a
 * region delete.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
  // Selects the table this adapter inserts into: 0 liked_info, 1 pack_info, else region_info.
  public final int variant;
  public final Object dao;

  public EntityInsertAdapter(final Object dao, final AppDatabase __db, final int variant) {
    super(__db);
    this.variant = variant;
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    switch (this.variant) {
      case 0:
        // Eleven placeholders, filled in the listed order by case 0 of bind.
        return "INSERT OR ABORT INTO `liked_info` (`imgId`,`type`,`thumbUrl`,`thumCdn`,`zipCdn`,`zip`,`category`,`bgthumb`,`bgthumbcdn`,`timeStamp`,`isLoaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
        // The imgId key comes from the entity. Under OR ABORT a duplicate imgId makes the insert
        // fail, and a null imgId breaks the NOT NULL rule on that column.
        return "INSERT OR ABORT INTO `pack_info` (`imgId`,`type`,`status`,`modified_time`,`create_time`,`block_count`,`finished_count`,`thumb`,`res_path`,`main_color`,`vector_file`,`texture_file`,`zip_path`,`video_path`,`version`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT picks the next id; any other
        // value is inserted as given. For example, a new Region with id 0 gets the next free id,
        // while one with id 12 is stored as 12 and fails if 12 already exists.
        return "INSERT OR ABORT INTO `region_info` (`id`,`imgId`,`regionId`,`fillColor`,`number`,`modifiedTime`,`progress`,`type`,`c_x`,`c_y`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object entity) {
    switch (this.variant) {
      case 0:
        // Nullable strings go through bindNull since bindString takes no null; numeric fields bind
        // directly.
        final LikedPaintInfo _entity = (LikedPaintInfo) entity;
        if (_entity.imgId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _entity.imgId);
        }
        if (_entity.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _entity.type);
        }
        if (_entity.thumbUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _entity.thumbUrl);
        }
        if (_entity.thumCdn == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _entity.thumCdn);
        }
        if (_entity.zipCdn == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _entity.zipCdn);
        }
        if (_entity.zip == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _entity.zip);
        }
        if (_entity.category == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _entity.category);
        }
        if (_entity.bgthumb == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _entity.bgthumb);
        }
        if (_entity.bgthumbcdn == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _entity.bgthumbcdn);
        }
        statement.bindLong(10, _entity.timeStamp);
        // The boolean is stored in the INTEGER isLoaded column as 1 for true and 0 for false.
        final int _tmp = _entity.isLoaded ? 1 : 0;
        statement.bindLong(11, _tmp);
        break;
      case 1:
        // Binds the same sixteen values, at positions 1 to 16, as the pack_info update, without
        // its trailing key.
        final PackInfo _entity_1 = (PackInfo) entity;
        if (_entity_1.imgId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _entity_1.imgId);
        }
        if (_entity_1.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _entity_1.type);
        }
        statement.bindLong(3, _entity_1.status);
        statement.bindLong(4, _entity_1.modified_time);
        statement.bindLong(5, _entity_1.create_time);
        statement.bindLong(6, _entity_1.block_count);
        statement.bindLong(7, _entity_1.finished_count);
        if (_entity_1.thumb == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _entity_1.thumb);
        }
        if (_entity_1.resPath == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _entity_1.resPath);
        }
        if (_entity_1.mainColor == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _entity_1.mainColor);
        }
        if (_entity_1.vectorFile == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _entity_1.vectorFile);
        }
        if (_entity_1.textureFile == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _entity_1.textureFile);
        }
        if (_entity_1.zipPath == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _entity_1.zipPath);
        }
        if (_entity_1.videoPath == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _entity_1.videoPath);
        }
        // Among the later fields only version is numeric; the rest are nullable strings.
        statement.bindLong(15, _entity_1.version);
        if (_entity_1.category == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _entity_1.category);
        }
        break;
      default:
        // The default covers every variant other than 0 and 1.
        final Region _entity_2 = (Region) entity;
        // id goes in as a plain long; the SQL, not this code, maps 0 to NULL.
        statement.bindLong(1, _entity_2.id);
        if (_entity_2.imgId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _entity_2.imgId);
        }
        if (_entity_2.regionId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _entity_2.regionId);
        }
        if (_entity_2.fillColor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _entity_2.fillColor);
        }
        statement.bindLong(5, _entity_2.number);
        statement.bindLong(6, _entity_2.modifiedTime);
        statement.bindLong(7, _entity_2.progress);
        if (_entity_2.type == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _entity_2.type);
        }
        // The click coordinates fill c_x and c_y, the last two of the ten placeholders.
        statement.bindLong(9, _entity_2.clickX);
        statement.bindLong(10, _entity_2.clickY);
        break;
    }
  }
}
