/*
 * Turns an SVG stream into a VectorPicture off the main thread. execute queues the task on one
 * shared single-thread executor, so loads run one at a time in submission order. run parses the
 * file, attaches the regions already finished for the view's picture id, stamps that id on every
 * region, builds the mask and posts the picture to onVectorLoaded on the main looper. Any
 * exception along the way is posted to onVectorFailed instead.
 */
package vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.PackDao;
import color.table.ColoringView;

/**
 * Loads a vector file in the background and hands the result to the view on the main thread.
 * The file is a plain SVG: width/height on the root, one path per region with
 * id="cx_cy_r_n" (label centre, label radius, any 4th part) and fill="#rrggbb", and line-art
 * paths without an id (drawn filled in their fill colour, black when none). Region numbers are
 * the regions' order in the file.
 */
public class ColorLoadTask implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final ImageSource source;
    public final ColoringView target;

    public ColorLoadTask(ImageSource source, ColoringView target) {
        this.source = source;
        // A null target falls back to the view carried by the source.
        this.target = target != null ? target : source.target;
    }

    public ColorLoadTask execute() {
        EXECUTOR.execute(this);
        return this;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            VectorPicture picture;
            try (InputStream in = source.open()) {
                picture = parse(in);
            }
            String imgId = target.getPicId();
            // The database lookup happens here, on the executor thread, before the result is
            // posted to the view.
            attachFinished(picture, imgId);
            for (Region region : picture.regions) {
                region.imgId = imgId;
            }
            picture.mask = buildMask(picture);
            main.post(() -> target.onVectorLoaded(picture));
        } catch (Exception e) {
            main.post(() -> target.onVectorFailed(e));
        }
    }

    public static VectorPicture parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        VectorPicture picture = new VectorPicture();
        HashMap<String, ColorSetInfo> sets = new HashMap<>();
        // Only start tags are acted on; text and end tags are ignored. A path nested inside a
        // group is therefore read like a top-level one.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("svg".equals(parser.getName())) {
                // size strips "px". A missing attribute gives 0, which the final check rejects. A
                // value with another unit, such as "10mm", makes parseFloat throw.
                picture.width = (int) size(parser.getAttributeValue(null, "width"));
                picture.height = (int) size(parser.getAttributeValue(null, "height"));
            } else if ("path".equals(parser.getName())) {
                String d = parser.getAttributeValue(null, "d");
                if (TextUtils.isEmpty(d)) {
                    continue;
                }
                Path path = PathParser.createPathFromPathData(d);
                String id = parser.getAttributeValue(null, "id");
                String fill = parser.getAttributeValue(null, "fill");
                // A region needs an id of exactly four underscore-separated parts and a non-empty
                // fill. For example, id "120_45_12_3" with fill "#ff0000" becomes region number k,
                // where k is the count of regions before it. Anything else becomes line art.
                if (id != null && id.split("_").length == 4 && !TextUtils.isEmpty(fill)) {
                    Region region = new Region();
                    region.number = picture.regions.size();
                    region.regionId = id;
                    region.fillColor = fill;
                    region.type = Region.TYPE_COLOR;
                    region.path = path;
                    picture.regions.add(region);
                    // Regions with the same fill string share one ColorSetInfo. Set numbers start
                    // at 1 in order of first appearance, while region numbers start at 0. Matching
                    // is by exact string, so "#FF0000" and "#ff0000" make two sets.
                    ColorSetInfo set = sets.get(fill);
                    if (set == null) {
                        set = new ColorSetInfo();
                        set.color = fill;
                        set.number = picture.colorSets.size() + 1;
                        set.regions = new ArrayList<>();
                        sets.put(fill, set);
                        picture.colorSets.add(set);
                    }
                    set.regions.add(region);
                    set.totalCount++;
                } else {
                    IncidentalInfo line = new IncidentalInfo();
                    line.color = TextUtils.isEmpty(fill) || "none".equals(fill) ? "#000000" : fill;
                    line.path = path;
                    picture.lines.add(line);
                }
            }
        }
        // A file with only line art and no qualifying region is refused here.
        if (picture.width <= 0 || picture.height <= 0 || picture.regions.isEmpty()) {
            throw new IllegalArgumentException("not a vector picture");
        }
        return picture;
    }

    private static float size(String value) {
        if (value == null) {
            return 0;
        }
        return Float.parseFloat(value.replace("px", "").trim());
    }

    /** Finished rows of this picture, matched to the parsed regions by number, in fill order. */
    private static void attachFinished(VectorPicture picture, String imgId) {
        if (TextUtils.isEmpty(imgId)) {
            return;
        }
        List<Region> rows = PackDao.getInstance().getRegionsByImage(imgId);
        if (rows == null || rows.isEmpty()) {
            return;
        }
        ArrayList<Region> sorted = new ArrayList<>(rows);
        // Sorting by modifiedTime puts finished in fill order. When several rows share a number,
        // the contains check below keeps only the earliest.
        Collections.sort(sorted, (a, b) -> Long.compare(a.modifiedTime, b.modifiedTime));
        for (Region row : sorted) {
            // Rows whose number falls outside the parsed regions are skipped; for example, number
            // 5 is skipped when the file has 5 regions (0 to 4).
            if (row.number < 0 || row.number >= picture.regions.size()) {
                continue;
            }
            Region region = picture.regions.get(row.number);
            if (picture.finished.contains(region)) {
                continue;
            }
            region.id = row.id;
            region.clickX = row.clickX;
            region.clickY = row.clickY;
            region.modifiedTime = row.modifiedTime;
            picture.finished.add(region);
        }
    }

    /** Each region painted without anti-aliasing in a colour whose low 16 bits are number + 1. */
    public static Bitmap buildMask(VectorPicture picture) {
        Bitmap mask = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
        for (Region region : picture.regions) {
            // Anti-aliasing is off, so edge pixels carry an exact code. Region 0 is painted
            // 0xFF000001, and pixels left at 0 mark no region. Only the low 16 bits hold number +
            // 1, so region 65535 wraps to 0xFF000000. A later region overwrites earlier ones
            // wherever they overlap.
            paint.setColor(0xFF000000 | ((region.number + 1) & 0xFFFF));
            canvas.drawPath(region.path, paint);
        }
        return mask;
    }
}
