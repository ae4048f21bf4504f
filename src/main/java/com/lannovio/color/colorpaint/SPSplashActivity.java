/*
 * Shows the splash layout in immersive mode and passes an optional image id from the launching
 * intent on to the delayed hand-off; an absent or empty "imgId" extra is sent as null.
 */
package com.lannovio.color.colorpaint;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.view.CPBasicActivity;

import x.DelayedJob;

/**
 * Splash screen that hands off to DelayedJob with code 9 after a 500 ms delay.
 */
public class SPSplashActivity extends CPBasicActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initImmersionBar();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to this screen schedules another
        // hand-off. The Handler uses the main thread's looper because onStart runs there.
        if (getIntent() != null && getIntent().hasExtra("imgId") && !TextUtils.isEmpty(getIntent().getStringExtra("imgId"))) {
            String imgId = getIntent().getStringExtra("imgId");
            new Handler().postDelayed(new DelayedJob(9, this, imgId), 500);
        } else {
            new Handler().postDelayed(new DelayedJob(9, this, null), 500);
        }

    }
}
