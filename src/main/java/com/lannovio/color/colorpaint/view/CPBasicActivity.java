package com.lannovio.color.colorpaint.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bundle.BundleUtils;

import com.gyf.immersionbar.OSUtils;
import com.gyf.immersionbar.b_2;
import com.gyf.immersionbar.i_2;
import com.paint.coloring.book.sexy.adult.color.number.R;

public class CPBasicActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Configures the immersion bar: black status bar color and the layout's status_bar view.
    public void initImmersionBar() {
        i_2 bar = i_2.k(this);
        int color = ContextCompat.getColor(bar.a, R.color.black);
        b_2 params = bar.h;
        params.a = color;
        params.e = true;
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later();
        }
        bar.h.n = 2;
        if (OSUtils.isEMUI3_x()) {
            b_2 barParams = bar.h;
            int hideType = barParams.n;
            barParams.d = hideType == 2 || hideType == 3;
        }
        // The status_bar view is optional. Without it in the layout, the bar is set up without a
        // view.
        View view = bar.a.findViewById(R.id.status_bar);
        if (view != null) {
            bar.h.h = view;
            if (bar.l == 0) {
                bar.l = 3;
            }
        }
        bar.d();
    }

    /**
     * Returns null for a null intent, missing extras or an absent key, so BundleUtils.getExtra is
     * reached only when the key exists.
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
