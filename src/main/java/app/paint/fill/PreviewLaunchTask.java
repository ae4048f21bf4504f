/*
 * A Runnable tied to the fill activity. In mode 0 it opens the middle page for the finished pack,
 * using a shared-element transition from the thumbnail. In any other mode it hides a visible
 * loading view and resets the progress. Mode 0 returns quietly when the paint info, the stored
 * pack or the selfRef target is missing.
 */
package app.paint.fill;

import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.dao.PackDao;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import router.RouteBuilder;

public final class PreviewLaunchTask implements Runnable {
    public final int actionMode;
    public final SPPixFillColorActivity fillActivity;

    public PreviewLaunchTask(SPPixFillColorActivity fillActivity, int actionMode) {
        this.actionMode = actionMode;
        this.fillActivity = fillActivity;
    }

    public final void run() {
        switch (this.actionMode) {
            case 0:
                if (fillActivity.paintInfo == null) {
                    return;
                }
                // The pack is looked up by the paint's image id, and a null result means nothing
                // is stored for it, so nothing opens.
                PackInfo pack = PackDao.getInstance().getPackById(fillActivity.paintInfo.imgId);
                if (pack == null) {
                    return;
                }
                if (fillActivity.selfRef == null || fillActivity.selfRef.get() == null) {
                    return;
                }
                // The name shared_preview pairs the thumbnail with the target screen's view of the
                // same transition name, and Android animates between those two views.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fillActivity.selfRef.get(), fillActivity.selfRef.get().thumbPreview, "shared_preview");
                // The route carries the middle-page path, the activity type, the pack object under
                // pack, and type_finished under type.
                RouteBuilder routeBuilder = new RouteBuilder(MainApplication.instance, 3);
                routeBuilder.path = "/main/paint/pix/middle";
                routeBuilder.activityType = "type_activity";
                routeBuilder.withObject(pack, "pack");
                routeBuilder.withString("type", "type_finished");
                routeBuilder.options = options.toBundle();
                // The route starts from the selfRef target, which is the same activity the
                // transition options were built from.
                routeBuilder.start(fillActivity.selfRef.get());
                return;
            default:
                // The hide only runs while the loading view is visible. It sets the view to GONE
                // and puts the progress back to 0.
                if (fillActivity.loadingView != null && fillActivity.loadingView.getVisibility() == View.VISIBLE) {
                    fillActivity.loadingView.setVisibility(View.GONE);
                    fillActivity.progressBar.setProgress(0);
                    return;
                }
                return;
        }
    }
}
