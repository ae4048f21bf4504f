/*
 * Runs SendPushWorker.doWork synchronously and checks what reached the shadow NotificationManager.
 * setUp reports the app's only process as cached, saves an in-progress pack dated a minute ahead
 * and sets the launch-time pref; tearDown restores the default time zone and deletes that pack.
 * localHourIs fakes the local time of day by installing a default zone whose offset turns the
 * current UTC time into hour:30. The tests cover the first reminder's title and tap intent, quiet
 * hours that depend on SEND_PU_COUNT_KEY, and a failure result while the app is in the foreground.
 */
package com.lannovio.color.colorpaint.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.lannovio.color.colorpaint.SPSplashActivity;
import com.lannovio.color.colorpaint.data.bean.PackInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import app.ads.AppUtils;
import app.dao.PackDao;
import kotlin.coroutines.EmptyCoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class SendPushWorkerTest {
    /**
     * JUnit builds a new instance per test, so this holds the zone from before that test's
     * localHourIs call.
     */
    private final TimeZone originalZone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app runs in the background: the worker only posts then.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // setProcesses replaces the list that getRunningAppProcesses returns, so this cached entry
        // is the only process the worker can see.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        PackInfo pack = new PackInfo();
        pack.imgId = "pack-42";
        pack.status = PackInfo.STATUS_PROGRESS;
        pack.block_count = 10;
        pack.finished_count = 3;
        pack.modified_time = System.currentTimeMillis() + 60_000L; // the latest pack
        PackDao.getInstance().savePack(pack);
        // Same launch day as now, so the day's counter goes on.
        AppUtils.putLongPref("LATEST_LAUNCH_T_KEY", Long.MAX_VALUE / 2);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(originalZone);
        PackDao.getInstance().deletePack("pack-42");
    }

    /** Makes the wall-clock hour (as the worker reads it) equal to hour:30 in a made-up zone. */
    private static void localHourIs(int hour) {
        // Example: at 20:10 UTC, hour 14 gives 14:30 minus 20:10 = -5:40, so a UTC-5:40 zone reads
        // 14:30. Hour 23 at 02:00 UTC gives +21:30, and the loop below turns that into -2:30,
        // which also reads 23:30.
        long msOfDayUtc = new Date().getTime() % 86_400_000L;
        long offset = hour * 3_600_000L + 1_800_000L - msOfDayUtc;
        while (offset > 12 * 3_600_000L) offset -= 86_400_000L;
        while (offset <= -12 * 3_600_000L) offset += 86_400_000L;
        // Whole-day shifts keep the clock reading, and the (-12h, 12h] range fits in an int. Using
        // minute 30 leaves about half an hour before the hour changes under the running test.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private ListenableWorker.Result runWorker() {
        // Runnable::run as the executor runs posted work on the calling thread, and doWork is
        // called directly, so the result is known on return.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, EmptyCoroutineContext.INSTANCE,
                null, null, null, null);
        return new SendPushWorker(app, params).doWork();
    }

    private List<Notification> posted() {
        // Lists only notifications still posted, so cancelAll empties it.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void firstReminderShowsLatestPackAndOpensSplashWithItsImgId() {
        localHourIs(14);
        AppUtils.putLongPref("SEND_PU_COUNT_KEY", 0L);

        assertEquals(ListenableWorker.Result.success(), runWorker());

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // The expected title is looked up by resource name, so the test needs no generated R
        // class.
        assertEquals(app.getString(app.getResources().getIdentifier("push_will_title", "string", app.getPackageName())),
                shadowOf(notification).getContentTitle().toString());
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SPSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pack-42", opened.getStringExtra("imgId"));
        // Posting the first reminder advanced the counter from 0 to 1.
        assertEquals(1L, AppUtils.getLongPref("SEND_PU_COUNT_KEY", 0L));
    }

    @Test
    public void quietHoursHoldBackLaterRemindersButNotTheFirst() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        localHourIs(23);
        AppUtils.putLongPref("SEND_PU_COUNT_KEY", 1L);
        runWorker();
        // With one reminder already sent, 23:30 falls in quiet hours and nothing is posted.
        assertTrue("the second reminder waits at 23:30", posted().isEmpty());

        AppUtils.putLongPref("SEND_PU_COUNT_KEY", 0L);
        runWorker();
        assertEquals("the first reminder is sent at 23:30", 1, posted().size());
        // Clears the first reminder so the 10:30 check counts only the new post.
        notificationManager.cancelAll();

        localHourIs(10);
        AppUtils.putLongPref("SEND_PU_COUNT_KEY", 1L);
        runWorker();
        assertEquals("the second reminder is sent at 10:30", 1, posted().size());
    }

    @Test
    public void noReminderWhileTheAppIsInTheForeground() {
        localHourIs(14);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // This foreground entry replaces setUp's cached one, so the worker reports failure and
        // posts nothing.
        assertEquals(ListenableWorker.Result.failure(), runWorker());
        assertTrue(posted().isEmpty());
    }
}
