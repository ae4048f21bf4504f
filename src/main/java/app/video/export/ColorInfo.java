package app.video.export;

import android.util.SparseArray;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import java.util.List;

/** A pixel pack's color.json, parsed: its regions, its palette and the regions by number. */
public final class ColorInfo {
    public String imgId;
    public List<Region> regions;
    public List<ColorSetInfo> colors;
    public SparseArray<Region> details;
}
