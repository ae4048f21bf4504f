/*
 * Opens the main screen, switches to the daily tab, and checks the daily fragment once its pages
 * have arrived. It finds the fragment through the fragment manager and polls until the adapter
 * list fills. It then checks that the first entry is a month group with pictures, that the grid
 * shows a month header followed by a picture cell, and that the fragment holds today's date and
 * picture. View ids are looked up by name at run time through id().
 */
package com.lannovio.color.colorpaint.main.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovio.color.colorpaint.SPMainActivity;
import com.lannovio.color.colorpaint.data.bean.DailyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    @Test
    public void dailyTabShowsMonthHeaderAndItsPictures() throws InterruptedException {
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is clicked through the view found by name; idling lets the pager switch pages.
        main.findViewById(id("tab_item_daily")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DailyFragment daily = null;
        // Keeps the last DailyFragment the manager holds; if none is attached, daily stays null
        // and the polling loop throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailyFragment) {
                daily = (DailyFragment) f;
            }
        }
        // Pages are converted on the store's worker thread, then handed to the main looper.
        for (int i = 0; i < 50 && daily.adapter.dailyList.isEmpty(); i++) {
            // Up to 50 rounds, each a 50 ms real sleep plus 100 ms of looper time, so about 2.5 s
            // of wall time before giving up; the loop ends as soon as the list has entries.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further second of looper time lets the grid lay out the rows that were just delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(id("main_view_pager"))).getCurrentItem());
        assertFalse("the seeded daily pictures arrived", daily.adapter.dailyList.isEmpty());
        // Entry 0 is cast to DailyBean, the month group that holds monthPaintList.
        DailyBean month = (DailyBean) daily.adapter.dailyList.get(0);
        assertFalse(month.monthPaintList.isEmpty());

        RecyclerView grid = daily.recyclerView;
        assertTrue(grid.getChildCount() > 1);
        // Content set 8 titles every group with the current month.
        TextView header = grid.getChildAt(0).findViewById(id("title_month_tv"));
        // The expected header is the current month's abbreviated name from the pattern MMM in the
        // default locale.
        assertEquals(new SimpleDateFormat("MMM").format(new Date()), header.getText().toString());
        View cell = grid.getChildAt(1);
        // Child 1 is the first picture cell after the header row.
        assertTrue(cell.findViewById(id("preview_img")) != null);
        assertFalse("today's header has its date", TextUtils.isEmpty(daily.dateView.getText()));
        assertTrue(daily.paintInfo != null);
    }

    /** A view id looked up by name (the class path's R may predate these layouts). */
    private static int id(String name) {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no id has that name, so a misspelt name makes findViewById
        // return null.
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
}
