package app.colorfill;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;

/**
 * Glide listener of the share page's thumbnail preview: the loaded picture becomes the page's
 * bitmap (used by wallpaper, save and share) and the video's background. Glide still shows it.
 */
public final class ShareActivityObserver implements RequestListener<Drawable> {
  public final SPShareActivity activity;

  public ShareActivityObserver(SPShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                 boolean isFirstResource) {
    if (resource instanceof BitmapDrawable) {
      activity.bitmap = ((BitmapDrawable) resource).getBitmap();
      activity.videoView.setBackground(new BitmapDrawable(activity.getResources(), activity.bitmap));
    }
    return false;
  }
}
