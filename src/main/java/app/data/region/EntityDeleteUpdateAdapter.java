/*
 * Supplies the statement and parameter binding for three operations: deleting a region row,
 * rewriting a whole region row, or rewriting a whole pack_info row, chosen by an integer fixed at
 * construction. createQuery gives the SQL for the variant, and bind fills its placeholders from
 * the entity, passing both region cases to bindRegion. createQuery and bind must agree on the
 * variant, because each SQL string expects a set number of parameters and the entity is cast to
 * the type that variant handles.
 */
package app.data.region;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

/**
 * The base class prepares the SQL from createQuery and calls bind once per entity.
 */
public final class EntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  // Selects the statement: 0 region delete, 1 region update, else pack_info update.
  public final int variant;
  public final Object dao;

  public EntityDeleteUpdateAdapter(final Object dao, final AppDatabase __db,
      final int variant) {
    super(__db);
    this.variant = variant;
    this.dao = dao;
  }

  /**
   * Variant 0 binds only the key for the one-placeholder DELETE. Every other value takes the full
   * path: ten columns in table order, then the id again as parameter 11 for the WHERE clause. For
   * example, a region with id 5 binds 5 to parameters 1 and 11, so the row keeps its id. Nullable
   * text fields use bindNull because bindString takes no null.
   */
  public void bindRegion(final SupportSQLiteStatement statement, final Region _entity_1) {
    switch (this.variant) {
      case 0:
        statement.bindLong(1, _entity_1.id);
        break;
      default:
        statement.bindLong(1, _entity_1.id);
        if (_entity_1.imgId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _entity_1.imgId);
        }
        if (_entity_1.regionId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _entity_1.regionId);
        }
        if (_entity_1.fillColor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _entity_1.fillColor);
        }
        statement.bindLong(5, _entity_1.number);
        statement.bindLong(6, _entity_1.modifiedTime);
        statement.bindLong(7, _entity_1.progress);
        if (_entity_1.type == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _entity_1.type);
        }
        // clickX and clickY fill the c_x and c_y columns, positions 9 and 10.
        statement.bindLong(9, _entity_1.clickX);
        statement.bindLong(10, _entity_1.clickY);
        statement.bindLong(11, _entity_1.id);
        break;
    }
  }

  @Override
  public String createQuery() {
    switch (this.variant) {
      case 0:
        return "DELETE FROM `region_info` WHERE `id` = ?";
      case 1:
        // OR REPLACE means that if the new values collide with another row's key, that row is
        // removed instead of the update failing.
        return "UPDATE OR REPLACE `region_info` SET `id` = ?,`imgId` = ?,`regionId` = ?,`fillColor` = ?,`number` = ?,`modifiedTime` = ?,`progress` = ?,`type` = ?,`c_x` = ?,`c_y` = ? WHERE `id` = ?";
      default:
        // Any variant other than 0 and 1 updates pack_info; the 17th placeholder repeats imgId as
        // the row selector.
        return "UPDATE OR REPLACE `pack_info` SET `imgId` = ?,`type` = ?,`status` = ?,`modified_time` = ?,`create_time` = ?,`block_count` = ?,`finished_count` = ?,`thumb` = ?,`res_path` = ?,`main_color` = ?,`vector_file` = ?,`texture_file` = ?,`zip_path` = ?,`video_path` = ?,`version` = ?,`category` = ? WHERE `imgId` = ?";
    }
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object entity) {
    switch (this.variant) {
      case 0:
        bindRegion(statement, (Region) entity);
        break;
      case 1:
        bindRegion(statement, (Region) entity);
        break;
      default:
        // Values are bound in SET order. A null imgId binds NULL to parameter 17, and WHERE imgId
        // = NULL matches no row, so nothing is updated.
        final PackInfo _entity_2 = (PackInfo) entity;
        if (_entity_2.imgId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _entity_2.imgId);
        }
        if (_entity_2.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _entity_2.type);
        }
        statement.bindLong(3, _entity_2.status);
        statement.bindLong(4, _entity_2.modified_time);
        statement.bindLong(5, _entity_2.create_time);
        statement.bindLong(6, _entity_2.block_count);
        statement.bindLong(7, _entity_2.finished_count);
        if (_entity_2.thumb == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _entity_2.thumb);
        }
        if (_entity_2.resPath == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _entity_2.resPath);
        }
        if (_entity_2.mainColor == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _entity_2.mainColor);
        }
        if (_entity_2.vectorFile == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _entity_2.vectorFile);
        }
        if (_entity_2.textureFile == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _entity_2.textureFile);
        }
        if (_entity_2.zipPath == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _entity_2.zipPath);
        }
        if (_entity_2.videoPath == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _entity_2.videoPath);
        }
        // version takes position 15 and category 16, then the key repeats at 17.
        statement.bindLong(15, _entity_2.version);
        if (_entity_2.category == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _entity_2.category);
        }
        if (_entity_2.imgId == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _entity_2.imgId);
        }
        break;
    }
  }
}
