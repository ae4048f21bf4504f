package app.colorfill;

import android.media.MediaPlayer;

/**
 * OnErrorListener for video players that swallows every error.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // OnCompletionListener.
        return true;
    }
}
