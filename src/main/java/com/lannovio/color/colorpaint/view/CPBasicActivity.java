/*
 * Base activity that adds immersion-bar setup for subclasses to call and a static helper for
 * reading typed intent extras.
 */
package com.lannovio.color.colorpaint.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bundle.BundleUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.paint.coloring.book.sexy.adult.color.number.R;

public class CPBasicActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Configures the immersion bar: black status bar color, dark status bar font, navigation bar
    // hidden, and the layout's optional status_bar view.
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        View view = findViewById(R.id.status_bar);
        if (view != null) {
            bar.statusBarView(view);
        }
        bar.init();
    }

    /**
     * Returns null when the intent is null, has no extras, has empty extras or lacks the key. Only
     * otherwise is the lookup passed to BundleUtils.getExtra with the requested class.
     */
    public static Object getIntentExtra(Intent intent, String key, Class clazz) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null || extras.isEmpty() || !extras.containsKey(key)) {
                return null;
            }

            return BundleUtils.getExtra(extras, key, clazz);
        }
        return null;
    }

}
