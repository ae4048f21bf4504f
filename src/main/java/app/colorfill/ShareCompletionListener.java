/*
 * Marks the share page's play button as selected once the media player reaches the end of
 * playback.
 */
package app.colorfill;

import android.media.MediaPlayer;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;

/**
 * OnCompletionListener for SPShareActivity.
 */
public final class ShareCompletionListener implements MediaPlayer.OnCompletionListener {
  public final SPShareActivity activity;
    
    public ShareCompletionListener(SPShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setSelected(true);
    }
}
