/*
 * Provides reusable single-statement SQL for one-column pack_info updates and for deletes by
 * imgId, picked by a variant fixed at construction. Updates (0 to 4) take the new value as
 * parameter 1 and imgId as parameter 2. Deletes take imgId as parameter 1: variant 5 deletes from
 * pack_info, and any higher variant deletes from liked_info.
 */
package app.data.region;

import androidx.room.SharedSQLiteStatement;

import com.lannovio.color.colorpaint.data.db.AppDatabase;

public final class PackInfoUpdateStatement extends SharedSQLiteStatement {
  // Selects which update or delete statement this instance provides.
  public final int variant;
  public final Object dao;

  public PackInfoUpdateStatement(final Object dao, final AppDatabase __db, final int variant) {
    super(__db);
    this.variant = variant;
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    switch (this.variant) {
      case 0:
        return "UPDATE pack_info SET status=? WHERE imgId=?";
      case 1:
        return "UPDATE pack_info SET modified_time=? WHERE imgId=?";
      case 2:
        return "UPDATE pack_info SET finished_count=? WHERE imgId=?";
      case 3:
        return "UPDATE pack_info SET thumb=? WHERE imgId=?";
      case 4:
        return "UPDATE pack_info SET video_path=? WHERE imgId=?";
      case 5:
        return "DELETE FROM pack_info WHERE imgId=?";
      default:
        return "DELETE FROM liked_info WHERE imgId=?";
    }
  }
}
