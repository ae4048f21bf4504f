package app.data;

import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.util.List;

/**
 * Receives one page of paints from the cloud store; noMore is true when the page was shorter than
 * a full page (12).
 */
public interface ListListener {
    void onLoaded(List<PaintInfo> items, boolean noMore);
}
