package vector;

import android.graphics.Bitmap;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import java.util.ArrayList;

/**
 * One parsed vector picture: regions (number = index in the file), lines, colour sets (number 1..n
 * in order of first use), the finished regions in fill order, and the mask whose low 16 bits are
 * the region number + 1.
 */
public class VectorPicture {
    public int width;
    public int height;
    public final ArrayList<Region> regions = new ArrayList<>();
    public final ArrayList<IncidentalInfo> lines = new ArrayList<>();
    public final ArrayList<ColorSetInfo> colorSets = new ArrayList<>();
    public final ArrayList<Region> finished = new ArrayList<>();
    public Bitmap mask;
}
