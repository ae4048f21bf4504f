package app.paint.fill;

import android.text.TextUtils;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import net.lingala.zip4j.ZipFile;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ads.RemoteConfig;
import app.dao.PackDao;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a picture's pack: downloads its zip (zipCdn when the remote config says so, else zip) to
 * filesDir/download/imgId.zip, unzips it into filesDir/imgId and records the pack_info row.
 */
public final class PackDownloader {
    private static OkHttpClient client;

    private PackDownloader() {
    }

    /** filesDir/imgId: where a pack is unzipped (its resPath). */
    public static String resolveTargetDir(String imgId) {
        return MainApplication.instance.getFilesDir().getAbsolutePath() + File.separator + imgId;
    }

    /** filesDir/download/name.zip. */
    public static String downloadZipPath(String name) {
        return MainApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "download"
                + File.separator + name + ".zip";
    }

    public static String packUrl(PaintInfo info) {
        if (!TextUtils.isEmpty(info.zipCdn) && RemoteConfig.getInstance().shouldRetry()) {
            return info.zipCdn;
        }
        return info.zip;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Blocking: download, unzip, insert the row (one pack at a time). Returns the stored pack. */
    public static synchronized PackInfo download(PaintInfo info) throws IOException {
        // a second call that waited for the first (the screen reloads on coming back) unzips
        // nothing over the files that the first one's loader reads
        PackInfo stored = PackDao.getInstance().getPackById(info.imgId);
        if (stored != null) {
            return stored;
        }
        PackInfo pack = fetch(info, packUrl(info));
        File dir = new File(pack.resPath);
        try {
            byte[] json = Files.readAllBytes(new File(dir, "color.json").toPath());
            JSONObject regions = new JSONObject(new String(json, StandardCharsets.UTF_8)).optJSONObject("regions");
            if (regions != null) {
                pack.block_count = regions.length();
            }
        } catch (Exception e) {
            throw new IOException("Bad pack " + info.imgId, e);
        }
        PackDao.getInstance().savePack(pack);
        return pack;
    }

    /** Blocking: downloads the zip from url and unzips it; the returned row is not stored yet. */
    public static PackInfo fetch(PaintInfo info, String url) throws IOException {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(info.imgId)) {
            throw new IOException("No pack url");
        }
        File zip = new File(downloadZipPath(info.imgId));
        zip.getParentFile().mkdirs();
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(zip)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
        File dir = new File(resolveTargetDir(info.imgId));
        dir.mkdirs();
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.extractAll(dir.getAbsolutePath());
        }
        PackInfo pack = new PackInfo();
        pack.imgId = info.imgId;
        pack.type = info.paint_type;
        pack.status = PackInfo.STATUS_DOWNLOADED;
        pack.resPath = dir.getAbsolutePath();
        pack.zipPath = zip.getAbsolutePath();
        pack.thumb = info.thumbUrl;
        pack.version = info.version;
        pack.category = info.category == null || info.category.isEmpty() ? null : TextUtils.join(",", info.category);
        pack.block_count = (int) info.bCount;
        pack.create_time = System.currentTimeMillis();
        pack.modified_time = pack.create_time;
        return pack;
    }
}
