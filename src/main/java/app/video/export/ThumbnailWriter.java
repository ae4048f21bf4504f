package app.video.export;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.FillEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import app.dao.PackDao;

/**
 * Writes a picture's thumbnail to <filesDir>/<imgId>/thumbImg.webp, stores that path as the pack's
 * thumb and tells the lists (FillEvent). refresh marks the save made when the screen closes.
 */
public final class ThumbnailWriter implements Runnable {
    public final String imgId;
    public final String path;
    public final Bitmap bitmap;
    public boolean refresh;

    public ThumbnailWriter(String imgId, String path, Bitmap bitmap) {
        this.imgId = imgId;
        this.path = path;
        this.bitmap = bitmap;
    }

    public static String pathOf(String imgId) {
        return MainApplication.instance.getFilesDir().getAbsolutePath() + File.separator + imgId
                + File.separator + "thumbImg.webp";
    }

    /** Same as PaintFillTask.saveThumbnail: written on ColorPicManager's executor. */
    public static void save(String imgId, Bitmap bitmap, boolean refresh) {
        ThumbnailWriter writer = new ThumbnailWriter(imgId, pathOf(imgId), bitmap);
        writer.refresh = refresh;
        ColorPicManager.getInstance().getExecutor().execute(writer);
    }

    @Override
    public void run() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
        } catch (Exception e) {
            return;
        }
        // the lists load the thumbnail by this file's uri, so Fresco's copy of the old one goes
        Fresco.getImagePipeline().evictFromCache(Uri.fromFile(file));
        PackDao.getInstance().updateThumb(path, imgId);
        FillEvent event = new FillEvent();
        event.imgId = imgId;
        EventBus.getDefault().post(event);
    }
}
