/*
 * Turns color.json into Region and ColorSetInfo objects. parseRegions builds the sorted region
 * list, and parseColors groups those regions under palette entries, writing each entry's colour
 * into the shared Region objects. buildDetails then indexes the same objects by region number, so
 * regions found through that map already carry their fill colour.
 */
package app.config;

import android.util.SparseArray;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a pixel pack's color.json: {"color": ["#rrggbb", ...], "regions": {"n": [c, x, y, r], ...}}.
 * Palette entry i has number i + 1; region n (its value in the index image) has colour number c and
 * its label centred at (x, y) with radius r, in image pixels.
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static List<Region> parseRegions(JSONObject json, String imgId) throws JSONException {
        List<Region> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A key that is not an integer throws NumberFormatException from parseInt; an entry
            // with fewer than four values throws JSONException.
            JSONArray values = json.getJSONArray(key);
            Region region = new Region();
            region.imgId = imgId;
            region.number = Integer.parseInt(key);
            region.regionId = key;
            region.type = Region.TYPE_COLOR;
            region.colorNum = values.getInt(0);
            region.tX = values.getInt(1);
            region.tY = values.getInt(2);
            region.tR = values.getInt(3);
            list.add(region);
        }
        // JSON object keys come in no set order, so the list is sorted by number: keys "12", "3"
        // and "7" give regions 3, 7, 12.
        Collections.sort(list, (first, second) -> Integer.compare(first.number, second.number));
        return list;
    }

    public static List<ColorSetInfo> parseColors(JSONArray colors, List<Region> regions, String imgId) throws JSONException {
        List<ColorSetInfo> list = new ArrayList<>();
        if (colors == null) {
            return list;
        }
        for (int i = 0; i < colors.length(); i++) {
            ColorSetInfo info = new ColorSetInfo();
            info.color = colors.getString(i);
            info.number = i + 1;
            info.regions = new ArrayList<>();
            for (Region region : regions) {
                // Example: with colors ["#ff0000", "#00ff00"], a region with c = 2 joins entry
                // number 2 and gets fill "#00ff00". A region whose c matches no entry, such as 0,
                // joins none and gets no fill colour here.
                if (region.colorNum == info.number) {
                    region.fillColor = info.color;
                    info.regions.add(region);
                }
            }
            info.totalCount = info.regions.size();
            list.add(info);
        }
        return list;
    }

    public static SparseArray<Region> buildDetails(String imgId, List<Region> regions) {
        SparseArray<Region> map = new SparseArray<>();
        for (Region region : regions) {
            map.put(region.number, region);
        }
        return map;
    }
}
