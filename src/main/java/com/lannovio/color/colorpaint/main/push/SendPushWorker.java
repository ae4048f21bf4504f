/*
 * Posts one local notification per WorkManager run, choosing its text from a per-day counter. A
 * run gives up while the app's own process is in the foreground. It then compares the day of the
 * last recorded push time with today, and either bumps the counter under SEND_PU_COUNT_KEY or
 * resets it to 1. The counter picks the message: the first push of a day prefers the newest pack's
 * thumbnail, and later ones use getPushContent. Quiet hours, empty text and the daily cap end the
 * run early with success, and any exception ends it with failure.
 */
package com.lannovio.color.colorpaint.main.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.SPSplashActivity;
import com.lannovio.color.colorpaint.data.bean.PackInfo;

import app.ads.AppUtils;

import app.dao.PackDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import helper.NotificationHelper;

public class SendPushWorker extends Worker {

    public SendPushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Finds this process among the running ones by pid, and only IMPORTANCE_FOREGROUND
            // counts. Any error leaves the flag false, so the push goes ahead.
            boolean isAppForeground = false;
            try {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
                if (null != am && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                        if (procInfo.pid == pid) {
                            if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                isAppForeground = true;
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (isAppForeground) {
                // A failed OneTimeWorkRequest is not retried, so this push is dropped while the
                // user is in the app.
                return Result.failure();
            }

            long now = System.currentTimeMillis();
            Objects.requireNonNull(NotificationHelper.getInstance());
            // With no stored time the default is now, which the later now cannot exceed by much.
            // The day check needs now to be strictly later, so usually it is skipped and the run
            // counts as today.
            long launchedTime = AppUtils.getLongPref("LATEST_LAUNCH_T_KEY", System.currentTimeMillis());
            Objects.requireNonNull(NotificationHelper.getInstance());
            long sendCount = AppUtils.getLongPref("SEND_PU_COUNT_KEY", 0l);

            // This stays true unless both times are set and now is later. In that case the dates
            // are compared as yyyyMMdd strings in the default time zone; for example, 23:50 and
            // 00:10 the next day differ, and the counter resets.
            boolean isToday = true;
            if (launchedTime != 0 && now != 0 && now > launchedTime) {
                try {
                    Date lastLaunch = new Date(launchedTime);
                    Date today = new Date(now);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    String lastLaunchDateStr = dateFormat.format(lastLaunch);
                    String nowDateStr = dateFormat.format(today);
                    if (TextUtils.isEmpty(lastLaunchDateStr) || TextUtils.isEmpty(nowDateStr)) {
                        isToday = true;
                    } else {
                        isToday = lastLaunchDateStr.equals(nowDateStr);
                    }
                } catch (Exception e) {
                    isToday = true;
                }
            }
            long pushType = 1;
            if (isToday) {
                //push每天满5个就不发了。
                if (sendCount > 5) {
                    return Result.success();
                }
                // Trace: a stored 0 gives push 1, and a stored 5 gives 6. getPushContent has no
                // text for 6, so that run ends at the empty-text check with the counter already at
                // 6, and the next same-day run stops at the cap.
                pushType = sendCount + 1;
                Objects.requireNonNull(NotificationHelper.getInstance());
                AppUtils.putLongPref("SEND_PU_COUNT_KEY", pushType);
            } else {
                Objects.requireNonNull(NotificationHelper.getInstance());
                // A new day restarts the count at 1, so the first push of each day goes through
                // the pack branch.
                AppUtils.putLongPref("SEND_PU_COUNT_KEY", 1l);
                pushType = 1;
            }
            PackInfo packInfo = null;
            String title = "";
            String content = "";
            Bitmap largeIcon = null;
            if (pushType == 1) {
                // Only push 1 looks up the latest pack; if none exists, it falls back to the
                // generic text for count 1.
                PackInfo info = PackDao.getInstance().getLatestPack();
                if (info != null) {
                    packInfo = info;
                }
                if (packInfo != null) {
                    largeIcon = NotificationHelper.loadBitmap(packInfo.thumb);
                    title = MainApplication.instance.getString(R.string.push_will_title);
                    content = MainApplication.instance.getString(R.string.push_will_dong);
                } else {
                    Pair<String, String> contentTitle = getPushContent(pushType);
                    title = contentTitle.first;
                    content = contentTitle.second;
                }
            } else {
                Pair<String, String> contentTitle = getPushContent(pushType);
                title = contentTitle.first;
                content = contentTitle.second;
            }
            // Counts outside 1 to 5 yield null strings from getPushContent, which TextUtils treats
            // as empty.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                return Result.success();
            }
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Push 1 ignores the quiet window. Later pushes between 23:00 and 05:59 are skipped,
            // even though the counter was already written above.
            if ((pushType > 1) && (hour >= 23 || hour < 6)) {
                return Result.success();
            }
            Objects.requireNonNull(NotificationHelper.getInstance());
            // This time is written only when a notification is about to be posted, and it drives
            // the next run's day comparison.
            AppUtils.putLongPref("LATEST_LAUNCH_T_KEY", System.currentTimeMillis());
            String CHANNEL_ID;
            int notificationId;
            NotificationManager mNotificationManager = (NotificationManager) MainApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = NotificationHelper.getNotificationChannel();
            Objects.requireNonNull(NotificationHelper.getInstance());
            // Math.random()*10 truncated gives 0 to 9, so the fallback id is PUSH_CHANNEL_ID100 to
            // PUSH_CHANNEL_ID109. On API 26 and up, when the helper supplies a channel, that
            // channel's id is used and the channel is registered first.
            CHANNEL_ID = "PUSH_CHANNEL_ID" + ((int) (Math.random() * 10.0) + 100);
            if(notificationChannel!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                CHANNEL_ID = notificationChannel.getId();
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent(MainApplication.instance, SPSplashActivity.class);
            if (packInfo != null) {
                // The pack id reaches the splash screen only when the notification came from the
                // pack branch.
                intent.putExtra("imgId", packInfo.imgId);
            }
            // Android 12 and later require a mutability flag on PendingIntents; ONE_SHOT lets the
            // intent fire only once. The send time as request code gives each post its own intent.
            int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

            PendingIntent tapIntent = PendingIntent.getActivity(MainApplication.instance, (int) now, intent, flag);
            NotificationCompat.Builder mBuilder;
            mBuilder = new NotificationCompat.Builder(MainApplication.instance, CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notifi)
                    .setTicker(content)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(tapIntent)
                    .setFullScreenIntent(tapIntent, true);
            if (largeIcon != null && !largeIcon.isRecycled()) {
                mBuilder.setLargeIcon(largeIcon);
            }
            // Ids fall in 100 to 109, so a new post can replace an earlier one still shown with
            // the same id.
            notificationId = (int) (Math.random() * 10 + 100);
            Notification notification = mBuilder.build();
            mNotificationManager.notify(notificationId, notification);

            return Result.success();
        } catch (Exception ex) {
            return Result.failure();
        }
    }

    /**
     * Maps a push count to a title and message: 1 and 2 share the first pair, 3 to 5 get their
     * own, and any other count returns a pair of nulls.
     */
    public static Pair<String, String> getPushContent(long count) {
        String content = null;
        String title = null;
        if (count == 2 || count == 1) {
            title = MainApplication.instance.getString(R.string.push_title_1);
            content = MainApplication.instance.getString(R.string.push_msg_1);
        } else if (count == 3) {
            title = MainApplication.instance.getString(R.string.push_title_2);
            content = MainApplication.instance.getString(R.string.push_msg_2);
        } else if (count == 4) {
            title = MainApplication.instance.getString(R.string.push_title_3);
            content = MainApplication.instance.getString(R.string.push_msg_3);
        } else if (count == 5) {
            title = MainApplication.instance.getString(R.string.push_title_4);
            content = MainApplication.instance.getString(R.string.push_msg_4);
        }
        return new Pair<>(title, content);
    }
}
