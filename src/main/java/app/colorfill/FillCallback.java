package app.colorfill;

import com.lannovio.color.colorpaint.data.bean.PackInfo;

/** Result of fetching a picture's pack (download, unzip, pack row). Called on the main thread. */
public interface FillCallback {
    void onPackReady(PackInfo pack);

    void onPackFailed(Exception error);
}
