package helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.lannovio.color.colorpaint.MainApplication;
import com.paint.coloring.book.sexy.adult.color.number.R;

import java.io.File;

/**
 * Helpers of the reminder notifications: the prefs holder (only checked for presence), the
 * picture thumbnail as a large icon, and the notification channel.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "PUSH_CHANNEL_ID";
    private static final int LARGE_ICON_PX = 256;
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /** The image file at path scaled down to icon size, or null when it is missing or unreadable. */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= LARGE_ICON_PX && bounds.outHeight / (sample * 2) >= LARGE_ICON_PX) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** The reminders' channel on Android O and later, else null. */
    public static NotificationChannel getNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || MainApplication.instance == null) {
            return null;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                MainApplication.instance.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(MainApplication.instance.getString(R.string.push_channel_name));
        return channel;
    }
}
