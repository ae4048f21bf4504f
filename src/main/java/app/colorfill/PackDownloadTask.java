/*
 * Runs a pack fetch on its own thread and hands the outcome back on the main looper. fetch
 * downloads through PackDownloader, picks the vector and texture files from the unpacked folder,
 * stores the region count parsed from the vector file and saves the pack row. run turns the
 * result, or any exception thrown along the way, into onPackReady or onPackFailed. The callback is
 * read from callbackRef only at delivery time, so it may be set after start; a null or cleared
 * reference drops the result, though the pack row stays saved.
 */
package app.colorfill;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.dao.PackDao;
import app.paint.fill.PackDownloader;

/**
 * Fetches a vector picture's pack: downloads the zip to <filesDir>/download/<imgId>.zip, unzips it
 * into <filesDir>/<imgId>, takes the first *.svg entry as the vector file (and a texture image, if
 * any), inserts the pack row and reports to the screen through a weak reference.
 */
public final class PackDownloadTask implements Runnable {
    /**
     * Weak, so a closed screen can be collected while the download runs.
     */
    public WeakReference<FillCallback> callbackRef;
    public final PaintInfo paintInfo;
    public final String url;

    public PackDownloadTask(PaintInfo paintInfo, String url) {
        this.paintInfo = paintInfo;
        this.url = url;
    }

    public void start() {
        new Thread(this, "pack-" + paintInfo.imgId).start();
    }

    @Override
    public void run() {
        PackInfo pack = null;
        Exception error = null;
        try {
            pack = fetch();
        } catch (Exception e) {
            error = e;
        }
        final PackInfo result = pack;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            FillCallback callback = callbackRef == null ? null : callbackRef.get();
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onPackReady(result);
            } else {
                callback.onPackFailed(failure);
            }
        });
    }

    private PackInfo fetch() throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Url error");
        }
        PackInfo pack = PackDownloader.fetch(paintInfo, url);
        File dir = new File(pack.resPath);
        pack.type = TextUtils.isEmpty(paintInfo.paint_type) ? PaintInfo.TYPE_COLOR : paintInfo.paint_type;
        pack.thumb = null;
        pack.category = paintInfo.category == null || paintInfo.category.isEmpty() ? null : paintInfo.category.get(0);
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                String lower = name.toLowerCase(Locale.ROOT);
                // Only the first .svg in dir.list() order is taken; later ones fall through to the
                // image test and are skipped. Image names are checked in lower case, so
                // "Thumb.PNG" is excluded, and the last match in listing order becomes the
                // texture.
                if (lower.endsWith(".svg") && pack.vectorFile == null) {
                    pack.vectorFile = name;
                } else if ((lower.endsWith(".png") || lower.endsWith(".webp") || lower.endsWith(".jpg"))
                        && !lower.startsWith("gray_texture") && !lower.startsWith("thumb")) {
                    pack.textureFile = name;
                }
            }
        }
        // Without a vector file the pack can't be drawn, so the fetch fails and onPackFailed
        // receives this exception.
        if (pack.vectorFile == null) {
            throw new IllegalStateException("no vector file in " + pack.zipPath);
        }
        // block_count is the file's region count (the picture's bCount when the file has none)
        try (InputStream in = new java.io.FileInputStream(new File(dir, pack.vectorFile))) {
            pack.block_count = vector.ColorLoadTask.parse(in).regions.size();
        }
        PackDao.getInstance().savePack(pack);
        return pack;
    }
}
