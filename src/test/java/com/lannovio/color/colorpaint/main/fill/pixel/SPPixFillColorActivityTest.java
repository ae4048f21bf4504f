/*
 * Tests the pixel colouring screen under Robolectric with native graphics. Each test fetches a
 * seeded paint record from the Firestore client, routes to /main/paint/pix with it as a list does,
 * and waits for the pack to download and its palette to fill. Before each test, ads answer no fill
 * and cached interstitial and rewarded ads are cleared. Taps go through the view's touch dispatch
 * at screen points mapped from image pixels, and progress is read back as region rows saved in
 * PackDao. One test colours every region and follows the finished flow to the middle and share
 * pages; the other checks the wrong-colour, snap and already-filled tap rules.
 */
package com.lannovio.color.colorpaint.main.fill.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.StandIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.pixel.widget.PaintImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ads3.AdManager;
import app.dao.PackDao;
import router.RouteBuilder;
import store.DocumentSnapshot;
import util.CollectionUtils;

/**
 * The pixel colouring screen opened as the lists open it (route /main/paint/pix with a seeded
 * paint): its pack comes from the pack server, every region is tapped with its colour selected,
 * and the last one leads to the middle page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPPixFillColorActivityTest {

    /** Ads answer "no fill" (and none is left cached): the pages take their no-ad paths. */
    @Before
    public void noAds() {
        StandIn.noFill = true;
        // Clears ads AdManager already holds from earlier tests, so none is left to show.
        AdManager.getInstance().interstitialAds.clear();
        AdManager.getInstance().rewardedAds.clear();
    }

    @After
    public void adsBack() {
        StandIn.noFill = false;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PaintInfo seededPaint(String id) {
        // Keeps the last document of the page the query returns; with a limit of 1 that is the
        // single match.
        AtomicReference<PaintInfo> ref = new AtomicReference<>();
        FirebaseFirestore.getInstance().collection("paint").whereEqualTo(id, "imgId").get(1)
                .addOnSuccessListener(page -> {
                    for (DocumentSnapshot snap : page) {
                        ref.set(snap.toObject(PaintInfo.class));
                    }
                });
        // Runs the main looper in 50 ms steps, up to 100 times (5 s of looper time), until the
        // success listener has set the paint.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            idle(50);
        }
        assertNotNull("seeded paint " + id, ref.get());
        return ref.get();
    }

    /** Opens the screen through the router, as a list does, and waits for the pack to load. */
    private static SPPixFillColorActivity open(String id) throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        RouteBuilder route = new RouteBuilder(app, 3);
        route.path = "/main/paint/pix";
        route.group = "type_activity";
        route.withObject(seededPaint(id), "paintInfo");
        // Navigates from the application context; its shadow records the started intent instead of
        // launching it.
        route.navigate(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SPPixFillColorActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SPPixFillColorActivity> controller = Robolectric.buildActivity(SPPixFillColorActivity.class, intent).setup();
        SPPixFillColorActivity activity = controller.get();
        // Up to 400 rounds of a 25 ms real sleep plus a 25 ms idle. Work that runs off the main
        // thread gets real time, and the results it posts get looper time.
        for (int i = 0; i < 400 && activity.colorAdapter.getItemCount() == 0; i++) {
            Thread.sleep(25);
            idle(25);
        }
        // One more second of looper time for work posted after the palette first fills.
        idle(1000);
        PackInfo pack = PackDao.getInstance().getPackById(id);
        // On failure the message collects the finishing flag, the pack's resPath, the latest toast
        // and the FillPresenter log, so a failed load shows its cause.
        assertTrue("palette loaded; finishing=" + activity.isFinishing() + " pack=" + (pack == null ? null : pack.resPath)
                + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " log=" + loadErrors(),
                activity.colorAdapter.getItemCount() > 0);
        return activity;
    }

    /** What the presenter logged when a pack failed to download or load. */
    static String loadErrors() {
        // Joins every FillPresenter log entry as message plus stack trace; with no entries the
        // result is an empty string.
        StringBuilder out = new StringBuilder();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("FillPresenter")) {
            out.append(item.msg).append(": ").append(android.util.Log.getStackTraceString(item.throwable));
        }
        return out.toString();
    }

    /** A finger tap at a picture point (image pixels), through the zoom attacher's gestures. */
    private static void tap(PaintImageView view, float px, float py) {
        // The display rect is where the zoom attacher currently draws the picture. Image pixels
        // scale into it, for example width 100 shown in a rect with left 20 and width 300: px 50
        // gives 20 + 0.5 × 300 = 170.
        RectF rect = view.photoAttacher.getDisplayRect();
        float x = rect.left + px / view.width * rect.width();
        float y = rect.top + py / view.height * rect.height();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, so the gesture detector sees a single tap
        // rather than a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
        // A second window, so work the first 400 ms posts with a delay, such as confirming the tap
        // and filling, still runs before the caller checks.
        idle(400);
    }

    private static int saved(SPPixFillColorActivity activity) {
        // Counts the picture's saved region rows, one per filled region.
        return PackDao.getInstance().getRegionsByImage(activity.paintInfo.imgId).size();
    }

    private static void snapshot(View root, String name) throws Exception {
        // Sized from the laid-out decor view; createBitmap throws if either size is zero, so this
        // needs the activity set up.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void colouringEveryRegionOpensTheFinishedMiddlePage() throws Exception {
        SPPixFillColorActivity activity = open("pix_001");
        View root = activity.getWindow().getDecorView();
        snapshot(root, "pix_fill_before");
        PaintImageView view = activity.paintImageView;
        // regionMap holds one entry per region of the picture, which must match the block count
        // stored for the pack.
        int regions = view.pixelInfo.regionMap.size();
        assertEquals(regions, activity.packInfo.block_count);
        int taps = 0;
        // Each round selects the palette's first entry and taps all its open regions. The taps
        // bound stops the loop if the palette never empties.
        while (activity.colorAdapter.getItemCount() > 0 && taps < regions) {
            // The palette's first entry is picked with a click on its row.
            activity.colorRecyclerView.measure(0, 0);
            activity.colorRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            ColorSetInfo colour = activity.colorAdapter.getSelectedItem();
            for (Region region : colour.regions) {
                // Regions already in finishedRegions are skipped, so each region is tapped once: a
                // colour with 3 open regions gets 3 taps.
                if (!CollectionUtils.containsRegion(region.number, view.finishedRegions)) {
                    tap(view, region.tX, region.tY);
                    taps++;
                    if (taps == 2) {
                        snapshot(root, "pix_fill_during");
                    }
                }
            }
        }
        assertEquals(regions, taps);
        // Equal counts of taps, saved rows and regions mean every tap saved exactly one region.
        assertEquals(regions, saved(activity));
        // Two seconds of looper time let the finish work run: the status update and the start of
        // the middle page.
        idle(2000);
        assertEquals(2, PackDao.getInstance().getPackById("pix_001").status);

        Intent middle = shadowOf(activity).getNextStartedActivity();
        assertNotNull("middle page opened", middle);
        assertEquals(SPPixMiddleActivity.class.getName(), middle.getComponent().getClassName());
        assertEquals("type_finished", middle.getStringExtra("type"));
        assertTrue(activity.isFinishing());

        SPPixMiddleActivity mid = Robolectric.buildActivity(SPPixMiddleActivity.class, middle).setup().get();
        // frames is filled after setup; real sleeps alternate with idles, up to 100 × 20 ms.
        for (int i = 0; i < 100 && mid.frames == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        // One replay frame per filled region.
        assertEquals(regions, mid.frames.size());
        // Waits past the replay so the replay image is shown.
        idle(3500);
        assertEquals(View.VISIBLE, mid.getReplayImage().getVisibility());
        snapshot(mid.getWindow().getDecorView(), "pix_middle_after");
        mid.getSkipButton().performClick();
        Intent share = shadowOf(mid).getNextStartedActivity();
        assertNotNull("share page opened", share);
        assertTrue(share.getComponent().getClassName().endsWith("SPShareActivity"));
        // pix_001 is the first Library cell of other tests: its progress goes
        PackDao.getInstance().deleteRegions("pix_001");
        PackDao.getInstance().deletePack("pix_001");
    }

    /** Point of a region's pixel farthest from any region of the colour, with that distance. */
    private static Object[] farthestPixelOfOtherColour(PaintImageView view, ColorSetInfo colour, boolean near) {
        // indexMap gives, for each region number, the pixel indices of that region.
        SparseArray<int[]> index = view.pixelInfo.indexMap;
        Object[] best = null;
        // Scans every pixel of every region whose colour differs and measures its distance to the
        // bounds of each region of the colour. The result is the point, its region and the
        // distance, or null when no pixel fits.
        for (int i = 0; i < view.pixelInfo.regionMap.size(); i++) {
            Region other = (Region) view.pixelInfo.regionMap.valueAt(i);
            if (other.colorNum == colour.number) {
                continue;
            }
            for (int p : index.get(other.number)) {
                // A pixel index maps to x = p % width and y = p / width. For example, with width
                // 50, index 123 is (23, 2).
                Point pt = new Point(p % view.width, p / view.width);
                double distance = Double.MAX_VALUE;
                for (Region r : colour.regions) {
                    Rect bounds = CollectionUtils.getRegionBounds(r.number, view.width, index);
                    distance = Math.min(distance, CollectionUtils.distanceToRect(pt, new RectF(bounds)));
                }
                // Far pixels must lie over 40 px from every region of the colour, beyond the 35 px
                // snap distance. Near pixels must lie between 5 and 30 px, inside it.
                boolean fits = near ? distance > 5 && distance < 30 : distance > 40;
                // Near mode keeps the closest fitting pixel and far mode the most distant.
                if (fits && (best == null || (near ? distance < (double) best[2] : distance > (double) best[2]))) {
                    best = new Object[]{pt, other, distance};
                }
            }
        }
        return best;
    }

    @Test
    public void tapRulesWrongColourSnapAndAlreadyFilled() throws Exception {
        SPPixFillColorActivity activity = open("pix_002");
        PaintImageView view = activity.paintImageView;
        // The screen starts with a colour already selected; the test uses that one without tapping
        // the palette.
        ColorSetInfo colour = activity.colorAdapter.getSelectedItem();
        assertNotNull(colour);

        // Wrong colour, far (> 35 px) from every region of the selected colour: nothing is filled.
        Object[] far = farthestPixelOfOtherColour(view, colour, false);
        assertNotNull(far);
        tap(view, ((Point) far[0]).x, ((Point) far[0]).y);
        // A wrong-colour tap beyond snap distance saves nothing.
        assertEquals(0, saved(activity));

        // Wrong colour within 35 px of a region of the selected colour: that region is filled.
        Object[] near = farthestPixelOfOtherColour(view, colour, true);
        assertNotNull(near);
        tap(view, ((Point) near[0]).x, ((Point) near[0]).y);
        List<Region> done = PackDao.getInstance().getRegionsByImage(activity.paintInfo.imgId);
        assertEquals(1, done.size());
        // regionMap is keyed by region number, so the saved row leads back to its region and
        // colour.
        assertEquals(colour.number, ((Region) view.pixelInfo.regionMap.get(done.get(0).number)).colorNum);
        // The filled region is one of the selected colour's, not the tapped region of the other
        // colour.
        assertFalse(CollectionUtils.containsRegion(((Region) near[1]).number, done));

        // A filled region tapped again, with no other region of the colour close by: no new fill.
        Region filled = (Region) view.pixelInfo.regionMap.get(done.get(0).number);
        // Applies the same 35 px rule from the filled region's tap point, to learn whether tapping
        // it again may snap to a second region of the colour.
        boolean otherClose = false;
        for (Region r : colour.regions) {
            if (r.number != filled.number) {
                Rect bounds = CollectionUtils.getRegionBounds(r.number, view.width, view.pixelInfo.indexMap);
                otherClose |= CollectionUtils.distanceToRect(new Point(filled.tX, filled.tY), new RectF(bounds)) < 35;
            }
        }
        tap(view, filled.tX, filled.tY);
        // Expects one new row only when another region of the colour lies within 35 px; otherwise
        // the count stays at 1.
        assertEquals(otherClose ? 2 : 1, saved(activity));
    }
}
