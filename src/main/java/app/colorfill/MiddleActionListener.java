/*
 * Confirm callback for the middle page. Both actions first post the fill event; action 0 then
 * opens the paint page, and any other action broadcasts a delete action for the pack's image id
 * over EventBus. Each then finishes the activity; cancel does nothing.
 */
package app.colorfill;

import app.fill.ActionCallback;
import com.lannovio.color.colorpaint.data.bean.ActionEvent;
import com.lannovio.color.colorpaint.main.fill.SPMiddleActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Generic ActionCallback listener for SPMiddleActivity.
 */
public final class MiddleActionListener implements ActionCallback {
  public final int action;
    public final SPMiddleActivity activity;

    public MiddleActionListener(SPMiddleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        switch (action) {
            case 0:
            SPMiddleActivity.postFillEvent(activity);
              activity.openPaintPage();
              // Finishing comes after openPaintPage, so the next page is started while this
              // activity is still alive.
              activity.finish();
              break;
            default:
            SPMiddleActivity.postFillEvent(activity);
              // Reads packInfo without a null check, so the pack must be set before this callback
              // runs.
              ActionEvent event = new ActionEvent(ActionEvent.ACTION_TYPE_DELETE, activity.packInfo.imgId);
              EventBus.getDefault().post(event);
              activity.finish();
              break;
        }
    }

    @Override
    public void onCancel() {
        // No-op
    }
}
