/*
 * Runs one of four deferred actions on the fill-color screen, picked by action: closing its
 * activity, starting the fill, showing a network error and closing, or opening the middle page for
 * the current picture's pack. The owner's activity and paint view are read when run() executes,
 * not when the runnable is built, so each case checks them again because the screen may have
 * finished or not loaded yet.
 */
package app.colorfill;

import android.view.Gravity;
import android.widget.Toast;

import app.dao.PackDao;
import app.video.export.ColorPicManager;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.fill.SPFillColorActivity;
import router.RouteBuilder;
import ui.ToastUtil;

/**
 * Generic deferred action runnable for FillColorScreen.
 */
public final class DeferredActionRunnable implements Runnable {
  public final int action;
  public final FillColorScreen owner;

  public DeferredActionRunnable(FillColorScreen owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (action) {
      case 0:
        // Skips an activity that is already finishing or destroyed, and nulls the field afterwards
        // so later actions that check owner.activity see the screen as gone.
        if (owner.activity != null && !owner.activity.isFinishing() && !owner.activity.isDestroyed()) {
          owner.activity.finish();
          owner.activity = null;
        }
        break;
      case 1:
        // The fill starts only once the paint view has a drawable, and the hint count is refreshed
        // after startFill.
        if (owner.paintView != null && owner.paintView.getDrawable() != null) {
          owner.startFill();
          owner.updateHintCount();
        }
        break;
      case 2:
        if (owner.activity != null && !owner.activity.isFinishing()) {
          // The toast is built on the application instance; only the message text comes from the
          // activity, and it is shown before the activity finishes.
          Toast toast = ToastUtil.makeToast(MainApplication.instance, owner.activity.getString(R.string.network_err));
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          owner.activity.finish();
        }
        break;
      default:
        // Opens the middle page for the pack of the current picture
        SPFillColorActivity activity = owner.activity;
        PackInfo packInfo = null;
        if (activity != null && activity.paintInfo != null) {
          // The pack is looked up by the open picture's image id, and ColorPicManager's current
          // picture is used when there is no activity or paint info.
          packInfo = app.dao.PackDao.getInstance().getPackById(activity.paintInfo.imgId);
        } else {
          ColorPicInfo info = ColorPicManager.getInstance().currentInfo;
          if (info != null) {
            packInfo = app.dao.PackDao.getInstance().getPackById(info.imgId);
          }
        }
        // If neither source yields a pack, nothing is opened.
        if (packInfo != null) {
          RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
          route.path = "/main/paint/middle";
          route.routeType = "type_activity";
          route.putObject(packInfo, "pack");
          route.putString("type", "type_finished");
          route.navigate(owner.activity);
        }
        break;
    }
  }
}
