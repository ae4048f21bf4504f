package callback;

import com.lannovio.color.colorpaint.data.bean.PaintInfo;

/** A tap on a picture of the Daily grid. */
public interface DailyClickListener {
    void onPaintClick(PaintInfo paint);
}
