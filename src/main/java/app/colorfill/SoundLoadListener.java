/*
 * Sound pool load-complete listener that takes no action; it keeps the given lock object and
 * ignores the second constructor argument.
 */
package app.colorfill;

import android.media.SoundPool;

/**
 * OnLoadCompleteListener for SoundPool.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final Object soundLock;

  public SoundLoadListener(Object soundLock, int unused) {
    this.soundLock = soundLock;
  }

  @Override
  public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    // No-op
  }
}
