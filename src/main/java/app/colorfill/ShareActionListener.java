/*
 * Confirm callback for the share page. Action 0 deletes the pack's data, posts a delete event with
 * its image id, releases the page's resources and finishes. Any other action, when a pack is set,
 * also deletes its data, then builds paint info from the pack, routes to the pix or fill screen
 * and releases and finishes. Cancel does nothing.
 */
package app.colorfill;

import android.text.TextUtils;

import app.fill.ActionCallback;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ActionEvent;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import org.greenrobot.eventbus.EventBus;
import router.RouteBuilder;

/**
 * Generic ActionCallback listener for SPShareActivity.
 */
public final class ShareActionListener implements ActionCallback {
  public final int action;
  public final SPShareActivity activity;

  public ShareActionListener(SPShareActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    switch (action) {
      case 0: // delete pack
        SPShareActivity.deletePackData(activity);
        // The image id is still read from activity.packInfo after deletePackData, so the delete
        // event names the removed pack.
        ActionEvent event = new ActionEvent(ActionEvent.ACTION_TYPE_DELETE, activity.packInfo.imgId);
        EventBus.getDefault().post(event);
        activity.releaseResources();
        activity.finish();
        break;
      default: // enter paint page
        // With no pack, nothing happens and the share page stays open.
        if (activity.packInfo != null) {
          SPShareActivity.deletePackData(activity);
          PaintInfo paintInfo = PaintInfo.from(activity.packInfo);
          RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
          // a vector pack (it has a vector file) goes back to the vector screen
          route.path = TextUtils.isEmpty(activity.packInfo.vectorFile) ? "/main/paint/pix" : "/main/paint/fill";
          route.routeType = "type_activity";
          route.putObject(paintInfo, "paintInfo");
          route.navigate(activity);
          // Resources are released and the page finished only after navigate has been called.
          activity.releaseResources();
          activity.finish();
        }
        break;
    }
  }

  @Override
  public void onCancel() {
    // No-op
  }
}
