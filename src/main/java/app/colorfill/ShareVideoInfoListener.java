/*
 * Reacts to media player info events on the share page. Only the start of video rendering is acted
 * on, and every event is reported as handled.
 */
package app.colorfill;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;

/**
 * OnInfoListener for SPShareActivity.
 */
public final class ShareVideoInfoListener implements MediaPlayer.OnInfoListener {
  public final SPShareActivity activity;

  public ShareVideoInfoListener(SPShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    switch (what) {
      // On the first frame, the preview image and opaque background are removed.
      case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
        activity.videoView.setBackgroundColor(Color.TRANSPARENT);
        // INVISIBLE hides the preview but keeps its layout space.
        activity.previewImage.setVisibility(View.INVISIBLE);
        break;
    }
    // Returns true for every info code, including ones the switch ignores.
    return true;
  }
}
