/*
 * Counts image load failures in the shared retryCount field of the RemoteConfig singleton. A
 * successful final image only defers to the base class.
 */
package app.ui.main;

import android.graphics.drawable.Animatable;

import app.ads.RemoteConfig;
import com.facebook.drawee.controller.BaseControllerListener;

public final class ImageRetryListener extends BaseControllerListener {
  @Override
  public final void onFailure(String id, Throwable throwable) {
    super.onFailure(id, throwable);
    // This caps the count at 6: a failure at 5 makes it 6, and later failures leave it at 6.
    if (RemoteConfig.getInstance().retryCount < 6) {
      RemoteConfig.getInstance().retryCount++;
    }
  }
  
  @Override
  public final void onFinalImageSet(String id,  Object imageInfo,  Animatable anim) {
    super.onFinalImageSet(id, imageInfo, anim);
  }
}
