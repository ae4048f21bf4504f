package com.plattysoft.leonids;

import android.app.Activity;

import com.bumptech.glide.JobRunnable;

import java.util.TimerTask;

/**
 * The colouring screen's 10 s wait for a foreground interstitial: when it fires, JobRunnable case
 * 12 marks the ad as pending and resumes the screen, on the UI thread.
 */
public final class InterstitialWaitTask extends TimerTask {
    /** The SPFillColorActivity that scheduled the wait. */
    public final Activity activity;

    public InterstitialWaitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new JobRunnable(this, 12));
    }
}
