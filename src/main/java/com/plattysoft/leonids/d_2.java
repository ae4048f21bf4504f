package com.plattysoft.leonids;

import android.app.Activity;

import com.bumptech.glide.p_2;

import java.util.TimerTask;

/**
 * The colouring screen's 10 s wait for a foreground interstitial (R8 filed it in this package): when it
 * fires, p_2 case 12 marks the ad as pending and resumes the screen, on the UI thread.
 */
public final class d_2 extends TimerTask {
    /** The SPFillColorActivity that scheduled the wait. */
    public final Activity b;

    public d_2(Activity activity) {
        this.b = activity;
    }

    @Override
    public void run() {
        b.runOnUiThread(new p_2(this, 12));
    }
}
