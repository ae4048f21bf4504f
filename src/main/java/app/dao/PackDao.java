package app.dao;

import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.data.db.AppDatabase;

import java.util.ArrayList;

import app.data.region.LikedInfoDao;
import app.data.region.PackInfoDao;
import app.data.region.RegionDao;

/**
 * Facade over the three Room DAOs: packs (pack_info), filled regions (region_info) and likes
 * (liked_info). The DAOs are also exposed as fields under the names the screens read.
 */
public final class PackDao {
    private static volatile PackDao instance;

    public final RegionDao regionDao;
    /** The pack DAO (a PackInfoDao). */
    public final Object packInfoDao;
    /** The liked DAO (a LikedInfoDao). */
    public final Object likedInfoDao;

    private final PackInfoDao packs;
    private final LikedInfoDao likes;

    private PackDao(AppDatabase db) {
        regionDao = db.getRegionDao();
        packs = db.getPackDao();
        likes = db.getLikedDao();
        packInfoDao = packs;
        likedInfoDao = likes;
    }

    public static PackDao getInstance() {
        if (instance == null) {
            synchronized (PackDao.class) {
                if (instance == null) {
                    instance = new PackDao(AppDatabase.getInstance());
                }
            }
        }
        return instance;
    }

    // ---- packs ----

    public PackInfo getPackById(String imgId) {
        return packs.getPackById(imgId);
    }

    public PackInfo getLatestPack() {
        return packs.getLatestPack();
    }

    public ArrayList<PackInfo> getPacksByStatus(int status) {
        return packs.getPacksByStatus(status);
    }

    public ArrayList<PackInfo> getPaintsByState(int status) {
        return packs.getPacksByStatus(status);
    }

    /** Inserts the pack, or replaces the row of the same imgId. */
    public void savePack(PackInfo pack) {
        if (packs.getPackById(pack.imgId) == null) {
            packs.insert(pack);
        } else {
            packs.update(pack);
        }
    }

    public void deletePack(String imgId) {
        packs.delete(imgId);
    }

    public void updateStatus(int status, String imgId) {
        packs.updateStatus(status, imgId);
    }

    public void updateModifiedTime(long time, String imgId) {
        packs.updateModifiedTime(time, imgId);
    }

    public void updateProgress(int finishedCount, String imgId) {
        packs.updateFinishedCount(finishedCount, imgId);
    }

    public void updateCount(int finishedCount, String imgId) {
        packs.updateFinishedCount(finishedCount, imgId);
    }

    public void updateThumb(String thumb, String imgId) {
        packs.updateThumb(thumb, imgId);
    }

    /** Stores the exported video's path (video_path). */
    public void updateVideoPath(String imgId, String path) {
        packs.updateVideoPath(path, imgId);
    }

    // ---- regions ----

    @SuppressWarnings("unchecked")
    public ArrayList<Region> getRegionsByImage(String imgId) {
        return regionDao.findByImgId(imgId);
    }

    public Region getRegion(int number, String imgId) {
        return regionDao.findByNumber(number, imgId);
    }

    public void saveRegion(Region region) {
        regionDao.insert(region);
    }

    /**
     * Delete and restart: the regions go, and the pack is no longer in progress or finished. The
     * callers delete the thumbnail file, so the row stops pointing at it.
     */
    public void deleteRegions(String imgId) {
        regionDao.deleteByImgId(imgId);
        packs.updateStatus(PackInfo.STATUS_DOWNLOADED, imgId);
        packs.updateFinishedCount(0, imgId);
        packs.updateThumb(null, imgId);
    }

    // ---- likes ----

    public LikedPaintInfo getLikedPaint(String imgId) {
        return likes.getLikedPaint(imgId);
    }

    public void saveLiked(LikedPaintInfo info) {
        if (info != null && likes.getLikedPaint(info.imgId) == null) {
            likes.insert(info);
        }
    }

    /** Unlike: removes the liked row only, never the colouring progress. */
    public void deleteLiked(String imgId) {
        likes.delete(imgId);
    }
}
