/*
 * Handles the share page's media player becoming prepared by taking no action; the stored activity
 * is never read.
 */
package app.colorfill;

import android.media.MediaPlayer;

import com.lannovio.color.colorpaint.main.fill.SPShareActivity;

/**
 * OnPreparedListener for SPShareActivity.
 */
public final class SharePreparedListener implements MediaPlayer.OnPreparedListener {
  public final SPShareActivity activity;

  public SharePreparedListener(SPShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // No-op
  }
}
