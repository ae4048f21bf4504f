/*
 * Drives the splash screen under Robolectric and checks what it hands to the main screen.
 * startFromSplash advances the main looper past the splash delay, reads the intent the splash
 * started, asserts the splash is finishing, and builds SPMainActivity from that intent. The tab
 * tests reuse that helper to check the three-page pager and which tab is selected. The push test
 * first saves a pack in progress through PackDao, then launches the splash with an imgId extra and
 * follows that extra from the splash to the main screen to the continue page.
 */
package com.lannovio.color.colorpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lannovio.color.colorpaint.data.bean.PackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.dao.PackDao;
import bundle.BundleUtils;

@RunWith(RobolectricTestRunner.class)
public class SPSplashActivityTest {

    private SPMainActivity startFromSplash() {
        ActivityController<SPSplashActivity> splash = Robolectric.buildActivity(SPSplashActivity.class).setup();
        // 600 ms is past the 500 ms delay named in the assertion message, so the delayed start has
        // run; with a shorter idle getNextStartedActivity would still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash starts the next screen after 500 ms", next);
        assertEquals(SPMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the splash finishes", splash.get().isFinishing());
        // The main screen is built from the captured intent, so any extras the splash put on it
        // reach the new activity.
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class, next).setup().get();
        // Runs work the main screen posted during setup before callers inspect its pager and tabs.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashHandsOverToMainScreenOnLibraryPage() {
        SPMainActivity main = startFromSplash();
        assertEquals(3, main.getViewPager().getAdapter().getItemCount());
        // Item 1 is the library page, the middle of three; tabClickSwitchesPage shows daily at 0
        // and me at 2.
        assertEquals(1, main.getViewPager().getCurrentItem());
        assertTrue(main.getLibTab().isSelected());
        assertFalse(main.getDailyTab().isSelected());
        assertFalse(main.getMeTab().isSelected());
    }

    @Test
    public void tabClickSwitchesPage() {
        SPMainActivity main = startFromSplash();
        main.getDailyTab().performClick();
        // The page change and the tab selection are checked only after the posted click handling
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getViewPager().getCurrentItem());
        assertTrue(main.getDailyTab().isSelected());
        assertFalse(main.getLibTab().isSelected());

        main.getMeTab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getViewPager().getCurrentItem());
        assertTrue(main.getMeTab().isSelected());
        assertFalse(main.getDailyTab().isSelected());
    }

    @Test
    public void pushImgIdContinuesTheUnfinishedPack() {
        PackInfo pack = new PackInfo();
        pack.imgId = "push-7";
        // A pack in progress, with 5 of its 20 blocks finished, is the case the main screen must
        // continue.
        pack.status = PackInfo.STATUS_PROGRESS;
        pack.block_count = 20;
        pack.finished_count = 5;
        PackDao.getInstance().savePack(pack);

        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), SPSplashActivity.class)
                .putExtra("imgId", "push-7");
        ActivityController<SPSplashActivity> splash = Robolectric.buildActivity(SPSplashActivity.class, fromNotification).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent toMain = shadowOf(splash.get()).getNextStartedActivity();
        // The splash forwards the push extra unchanged to the main screen.
        assertEquals("push-7", toMain.getStringExtra("imgId"));

        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class, toMain).setup().get();
        // 300 ms of looper time lets the main screen's delayed handling of imgId find the saved
        // pack and start the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the picture is continued", next);
        assertEquals("com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity", next.getComponent().getClassName());
        assertEquals("type_continue", next.getStringExtra("type"));
        // The pack travels as a bundled object under the key "pack" and is read back with
        // BundleUtils.
        assertEquals("push-7", BundleUtils.getExtra(next.getExtras(), "pack", PackInfo.class).imgId);
    }
}
