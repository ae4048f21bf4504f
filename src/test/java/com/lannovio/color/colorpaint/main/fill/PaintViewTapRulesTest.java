/*
 * Checks how taps and a long press on the vector PaintView act on vec_001, counting fills through
 * the regions PackDao has saved. open installs the pack, starts SPFillColorActivity through the
 * fill route and waits for the three-colour palette; select clicks the palette row whose colour
 * matches. The tests cover a tap with no colour chosen, a far miss, a near miss that is snapped to
 * the nearest region of the chosen colour, a colour leaving the palette once all its regions are
 * filled, and a long press that picks a region's colour without filling it.
 */
package com.lannovio.color.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.view.PaintView;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.colorfill.FillColorScreen;
import app.dao.PackDao;

/**
 * The tap rules of the vector paint view on vec_001 (a 3 x 2 grid of cells: red, blue, yellow /
 * yellow, red, blue; cells 60 px wide with 4 px between them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewTapRulesTest {

    @org.junit.Before
    public void adsAnswerNoFill() {
        // the stubbed ad SDK answers "no fill", so no ad comes between the steps
        com.google.android.gms.ads.StandIn.noFill = true;
    }

    @org.junit.After
    public void adsAnswerAgain() {
        // Resetting the flag keeps the no-fill answer from reaching tests that run later in the
        // same process.
        com.google.android.gms.ads.StandIn.noFill = false;
    }
    /**
     * Palette entries are matched against these hex strings, the form ColorSetInfo.color holds.
     */
    private static final String BLUE = "#2196F3";
    private static final String YELLOW = "#FFEB3B";
    private FillColorScreen screen;
    private PaintView view;

    @Before
    public void open() throws Exception {
        PackInfo pack = VectorPackFixture.install("vec_001");
        SPFillColorActivity activity = Robolectric.buildActivity(SPFillColorActivity.class,
                VectorPackFixture.routeToFill(PaintInfo.from(pack))).setup().get();
        screen = activity.fillController;
        view = screen.paintView;
        // Waits up to 60 s for the three palette entries; the extra second of looper time lets the
        // palette rows and the picture lay out before the taps.
        VectorPackFixture.waitFor(() -> screen.colorAdapter.getItemCount() == 3, 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private int filled() {
        // The number of regions saved for vec_001, which grows by one with each accepted fill.
        return PackDao.getInstance().getRegionsByImage("vec_001").size();
    }

    private void select(String color) {
        for (int i = 0; i < screen.colorAdapter.getItemCount(); i++) {
            if (color.equals(((ColorSetInfo) screen.colorAdapter.items.get(i)).color)) {
                // Clicks the row's view so the adapter's own selection path runs; the row must
                // already be laid out, or the holder is null.
                screen.colorRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry has that colour, for example once that colour has finished
        // and left the palette.
        throw new AssertionError("no palette entry " + color);
    }

    @Test
    public void tapBeforeChoosingAColourOnlyAsksForOne() {
        // (100, 55) lies inside the blue cell, but no colour has been chosen yet.
        VectorPackFixture.tapPicture(view, 100, 55);
        assertEquals(view.getContext().getString(R.string.tip_select_color), ShadowToast.getTextOfLatestToast());
        assertEquals(0, filled());
    }

    @Test
    public void wrongColourFarFromTheSelectedColourFillsNothing() {
        select(BLUE);
        // centre of the red cell: 32 px from the nearest blue cell's bounds
        VectorPackFixture.tapPicture(view, 40, 55);
        assertEquals(0, filled());
    }

    @Test
    public void nearMissFillsTheNearestRegionOfTheSelectedColourOnce() {
        select(BLUE);
        // inside the red cell, 12 px from the blue cell at x 72..128: that blue cell is filled
        VectorPackFixture.tapPicture(view, 60, 55);
        assertEquals(1, filled());
        assertNotNull(PackDao.getInstance().getRegion(1, "vec_001"));
        // the filled region again: nothing new
        VectorPackFixture.tapPicture(view, 100, 55);
        assertEquals(1, filled());
    }

    @Test
    public void aFinishedColourLeavesThePaletteAndTheNextIsSelected() {
        select(BLUE);
        // These are the two blue cells, the middle of the top row at (100, 55) and the right of
        // the bottom row at (160, 145); once both are filled, blue has no regions left.
        VectorPackFixture.tapPicture(view, 100, 55);
        VectorPackFixture.tapPicture(view, 160, 145);
        assertEquals(2, filled());
        // Three palette entries minus the finished blue leave two.
        assertEquals(2, screen.colorAdapter.getItemCount());
        ColorSetInfo next = screen.colorAdapter.getSelectedItem();
        assertNotNull(next);
        assertNotEquals(BLUE, next.color);
        // The adapter's count still equals the screen's colour list, so the finished colour is
        // gone from both.
        assertEquals(screen.colorSetList.size(), screen.colorAdapter.getItemCount());
    }

    @Test
    public void longPressSelectsTheColourOfTheRegion() {
        assertNull(screen.colorAdapter.getSelectedItem());
        // (40, 145) is the bottom-left cell, which is yellow.
        float[] p = {40, 145};
        // The draw matrix maps the picture point to view coordinates in place, so the events land
        // where the cell is drawn.
        view.zoomController.getDrawMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // 800 ms of looper time between down and up is long enough for the view's long-press
        // handling to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, p[0], p[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YELLOW, screen.colorAdapter.getSelectedItem().color);
        // The long press only selects the colour; no region is saved.
        assertEquals(0, filled());
    }
}
