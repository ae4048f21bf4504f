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
            JSONArray a = json.getJSONArray(key);
            Region r = new Region();
            r.imgId = imgId;
            r.number = Integer.parseInt(key);
            r.regionId = key;
            r.type = Region.TYPE_COLOR;
            r.colorNum = a.getInt(0);
            r.tX = a.getInt(1);
            r.tY = a.getInt(2);
            r.tR = a.getInt(3);
            list.add(r);
        }
        Collections.sort(list, (x, y) -> Integer.compare(x.number, y.number));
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
            for (Region r : regions) {
                if (r.colorNum == info.number) {
                    r.fillColor = info.color;
                    info.regions.add(r);
                }
            }
            info.totalCount = info.regions.size();
            list.add(info);
        }
        return list;
    }

    public static SparseArray<Region> buildDetails(String imgId, List<Region> regions) {
        SparseArray<Region> map = new SparseArray<>();
        for (Region r : regions) {
            map.put(r.number, r);
        }
        return map;
    }
}
