/*
 * Handles a permission result for the share page. Action 0 saves the image when the permission is
 * granted. Any other action, when granted, starts the progress animation if the pack has no video
 * path, and otherwise saves the video. A denied result does nothing.
 */
package app.colorfill;

import android.text.TextUtils;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import io.reactivex.functions.Consumer;

/**
 * Generic permission result consumer for SPShareActivity.
 */
public final class ShareResultConsumer implements Consumer<Boolean> {
  public final int action;
    public final SPShareActivity activity;

    public ShareResultConsumer(SPShareActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Boolean result) {
        switch (action) {
            case 0:
                if (result.booleanValue()) {
                    activity.saveImage();
                }
                break;
            default:
                if (result.booleanValue()) {
                    // A null video path counts as empty here, so it also leads to the progress
                    // animation.
                    if (TextUtils.isEmpty(activity.packInfo.videoPath)) {
                        activity.startProgressAnimation();
                    } else {
                        activity.saveVideo();
                    }
                }
                break;
        }
    }
}
