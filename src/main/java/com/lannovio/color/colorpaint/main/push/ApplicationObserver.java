/*
 * Schedules a burst of local pushes when the observed lifecycle owner stops. The burst is only
 * scheduled if notifications are allowed, the remote config switch is on and the stored push count
 * is zero. It enqueues five one-shot SendPushWorker jobs under fixed unique names at growing
 * delays. SendPushWorker later reads and rewrites the same count key, so the two classes share
 * that preference.
 */
package com.lannovio.color.colorpaint.main.push;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannovio.color.colorpaint.MainApplication;

import app.ads.AppUtils;

import app.ads.RemoteConfig;

import app.data.RemoteSync;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import helper.NotificationHelper;

public class ApplicationObserver implements DefaultLifecycleObserver {

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);

        try {
            // Before API 33, posting needs no runtime permission, so allow is true; from API 33 it
            // depends on POST_NOTIFICATIONS being granted.
            boolean allow = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(MainApplication.instance, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            if (allow) {
                if (RemoteConfig.getInstance().getLong("should_call") > 0) {
                    // A null helper instance throws here and the catch below swallows it, so
                    // nothing is scheduled on that stop.
                    Objects.requireNonNull(NotificationHelper.getInstance());
                    long sendCount = AppUtils.getLongPref("SEND_PU_COUNT_KEY", 0l);
                    // SendPushWorker stores 1 or more under this key once it runs, so jobs are
                    // only queued while no count has been recorded.
                    if (sendCount == 0l) {
                        final OneTimeWorkRequest request1 = new OneTimeWorkRequest.Builder(SendPushWorker.class)
                                .setInitialDelay(30, TimeUnit.SECONDS)
                                .build();
                        // The names send1 to send5 keep the jobs apart, and REPLACE restarts a
                        // pending job's delay on each later stop. The result is runs at 30 s, 30
                        // min, 90 min, 3 h and 5 h after the latest stop.
                        WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("send1", ExistingWorkPolicy.REPLACE, request1);

                        final OneTimeWorkRequest request2 = new OneTimeWorkRequest.Builder(SendPushWorker.class)
                                .setInitialDelay(30, TimeUnit.MINUTES)
                                .build();
                        WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("send2", ExistingWorkPolicy.REPLACE, request2);

                        final OneTimeWorkRequest request3 = new OneTimeWorkRequest.Builder(SendPushWorker.class)
                                .setInitialDelay(90, TimeUnit.MINUTES)
                                .build();
                        WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("send3", ExistingWorkPolicy.REPLACE, request3);

                        final OneTimeWorkRequest request4 = new OneTimeWorkRequest.Builder(SendPushWorker.class)
                                .setInitialDelay(3, TimeUnit.HOURS)
                                .build();
                        WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("send4", ExistingWorkPolicy.REPLACE, request4);

                        final OneTimeWorkRequest request5 = new OneTimeWorkRequest.Builder(SendPushWorker.class)
                                .setInitialDelay(5, TimeUnit.HOURS)
                                .build();
                        WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("send5", ExistingWorkPolicy.REPLACE, request5);
                    }
                }
            }
        } catch (Exception ignore) {
        }

        // This call sits outside the try, so it runs on every stop, even when scheduling throws or
        // is skipped.
        RemoteSync.markUserOk();
    }
}
