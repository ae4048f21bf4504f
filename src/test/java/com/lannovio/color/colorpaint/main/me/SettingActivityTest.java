/*
 * Opens the settings screen and checks that the switch in its second row starts on and writes the
 * "sound_effect_key" preference each time it is tapped.
 */
package com.lannovio.color.colorpaint.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannovio.color.colorpaint.main.me.adapter.SettingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AppUtils;
import app.ui.main.SettingViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void soundSwitchWritesItsPref() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingAdapter adapter = settings.adapter;
        // The list has six rows, and the sound switch is the one at position 1.
        assertEquals(6, adapter.getItemCount());

        SettingViewHolder sound = (SettingViewHolder) settings.recyclerView.findViewHolderForAdapterPosition(1);
        assertTrue("sound is on by default", sound.switchBtn.isChecked());
        sound.switchBtn.performClick();
        // Each read passes the opposite default, so the assertion only holds if the click actually
        // wrote the pref and the value was not just the fallback.
        assertFalse(AppUtils.getBooleanPref("sound_effect_key", true));
        sound.switchBtn.performClick();
        assertTrue(AppUtils.getBooleanPref("sound_effect_key", false));
    }
}
