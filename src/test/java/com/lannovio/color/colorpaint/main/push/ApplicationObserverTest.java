/*
 * Checks that sending the process lifecycle to the background leaves one enqueued unique work
 * under each name send1 to send5. The test grants notification permission, sets the remote-config
 * default should_call to "1" and zeroes the sent-reminder counter. It then moves
 * ProcessLifecycleOwner's registry down to CREATED and drains the main looper before querying
 * WorkManager. setShouldCall writes the defaults cache directly, and the finally block puts "0"
 * back so later tests in the same process start from it.
 */
package com.lannovio.color.colorpaint.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.ads.AppUtils;
import configstore.ConfigContainer;
import remoteconfig.RemoteConfigClient;

@RunWith(RobolectricTestRunner.class)
public class ApplicationObserverTest {

    @Test
    public void leavingTheAppSchedulesFiveReminders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        setShouldCall("1");
        // Starts from zero sent reminders, the same counter SendPushWorkerTest reads and advances.
        AppUtils.putLongPref("SEND_PU_COUNT_KEY", 0L);

        // The app goes to the background: the process lifecycle that MainApplication observes
        // stops (set directly, so activities left over by other tests cannot hold it started).
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Going to RESUMED first makes the move to CREATED a real downward transition, so ON_PAUSE
        // and ON_STOP are dispatched even if the registry already sat at CREATED.
        process.setCurrentState(Lifecycle.State.RESUMED);
        process.setCurrentState(Lifecycle.State.CREATED);
        // Runs whatever the lifecycle observers posted to the main thread before the work lookups
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        try {
            for (int i = 1; i <= 5; i++) {
                // get() blocks on the future; each name must hold exactly one work that has not
                // yet started.
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("send" + i).get();
                assertEquals("send" + i, 1, infos.size());
                assertTrue(infos.get(0).getState() == WorkInfo.State.ENQUEUED);
            }
        } finally {
            setShouldCall("0");
        }
    }

    private static void setShouldCall(String value) throws Exception {
        // Replaces the cached defaults with a container whose only key is should_call; the other
        // parts are empty and the number is zero.
        RemoteConfigClient.getInstance().defaultsCache.put(new ConfigContainer(
                new JSONObject(Collections.singletonMap("should_call", value)), ConfigContainer.DEFAULT_FETCH_TIME,
                new JSONArray(), new JSONObject(), 0L, new JSONArray()));
    }
}
