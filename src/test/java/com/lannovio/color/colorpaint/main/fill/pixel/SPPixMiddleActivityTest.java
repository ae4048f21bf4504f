/*
 * Drives the picture-in-progress middle page in Robolectric and checks where its buttons lead.
 * Each page test first stores a pack in progress with one region in PackDao, routes to the page
 * with type "type_continue", and builds the activity from the intent the router started. It then
 * clicks continue, reset or delete, and reads the next started intent, the stored regions and
 * whether the activity is finishing. Every test runs with ad fill turned off and turns it back on
 * afterwards. The last two tests drive VideoExporter directly: one draws frames with an empty
 * layer, and one runs an export that cannot be written and reads the sticky GenEvent it leaves
 * behind.
 */
package com.lannovio.color.colorpaint.main.fill.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.StandIn;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.GenEvent;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ads3.AdManager;
import app.dao.PackDao;
import app.video.export.BitmapLayer;
import app.video.export.VideoExporter;
import router.RouteBuilder;

/** The middle page of a picture in progress ("type_continue"), opened through the router. */
@RunWith(RobolectricTestRunner.class)
public class SPPixMiddleActivityTest {

    /** Ads answer "no fill" (and none is left cached): the pages take their no-ad paths. */
    @Before
    public void noAds() {
        // The flag alone would leave ads already loaded into AdManager's lists, so both lists are
        // emptied as well.
        StandIn.noFill = true;
        AdManager.getInstance().interstitialAds.clear();
        AdManager.getInstance().rewardedAds.clear();
    }

    @After
    public void adsBack() {
        // StandIn.noFill is static and outlives the test, so it is switched back for tests in
        // other classes.
        StandIn.noFill = false;
    }

    /**
     * Kept in a field so that a test can take the same activity through later lifecycle steps
     * after openContinue returns.
     */
    private org.robolectric.android.controller.ActivityController<SPPixMiddleActivity> controller;

    /**
     * Opens the page with no thumbnail path set on the pack.
     */
    private SPPixMiddleActivity openContinue(String imgId) {
        return openContinue(imgId, null);
    }

    /**
     * Saves the pack and its one region before routing, so the page has progress to continue. The
     * pack's imgId also names its resource folder under the app's files directory. Returns the
     * activity after the main looper has run its posted work.
     */
    private SPPixMiddleActivity openContinue(String imgId, String thumb) {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.status = PackInfo.STATUS_PROGRESS;
        pack.block_count = 4;
        pack.resPath = app.getFilesDir() + "/" + imgId;
        pack.thumb = thumb;
        PackDao.getInstance().savePack(pack);
        Region region = new Region();
        region.imgId = imgId;
        region.number = 1;
        PackDao.getInstance().saveRegion(region);

        // Robolectric records the router's start instead of launching it, so the intent is taken
        // back with getNextStartedActivity. The activity is then built from that intent, which
        // carries the "pack" and "type" extras.
        RouteBuilder route = new RouteBuilder(app, 3);
        route.path = "/main/paint/pix/middle";
        route.group = "type_activity";
        route.withObject(pack, "pack");
        route.withString("type", "type_continue");
        route.navigate(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(SPPixMiddleActivity.class, intent).setup();
        // setup() runs create through resume, and idling then runs any work that was posted to the
        // main looper during those steps.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void continueOpensTheColouringScreen() {
        // In continue mode the skip button is invisible and continue is visible. A click starts
        // the colouring screen with a paintInfo extra and finishes this page.
        SPPixMiddleActivity activity = openContinue("pix_mid_1");
        assertEquals(View.INVISIBLE, activity.getSkipButton().getVisibility());
        assertEquals(View.VISIBLE, activity.getContinueButton().getVisibility());
        activity.getContinueButton().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SPPixFillColorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().containsKey("paintInfo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePictureIsStillShownWhenThePageComesBack() throws Exception {
        // Writes a real 20x20 PNG to use as the pack's thumbnail, so the page has an image file to
        // decode.
        java.io.File thumb = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pix_mid_4.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumb)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.ImageView image = openContinue("pix_mid_4", thumb.getPath()).findViewById(R.id.ic_img);
        waitForPicture(image);
        // A full trip to the background and back on the same controller; the picture must still be
        // there after onStop and onRestart.
        controller.pause().stop().restart().start().resume();
        waitForPicture(image);
    }

    private static void waitForPicture(android.widget.ImageView image) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper on each pass so
        // that a picture posted back from other work gets set. It stops as soon as the drawable
        // has a positive intrinsic width.
        for (int i = 0; i < 250 && (image.getDrawable() == null || image.getDrawable().getIntrinsicWidth() <= 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the still picture is shown", image.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void restartConfirmedDropsTheProgressAndReopens() {
        SPPixMiddleActivity activity = openContinue("pix_mid_2");
        // The one region saved by openContinue is present before the reset.
        assertEquals(1, PackDao.getInstance().getRegionsByImage("pix_mid_2").size());
        activity.getResetIcon().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming the restart should remove the image's regions and start the colouring screen
        // again.
        dialog.findViewById(R.id.restart_tv).performClick();
        // Idling lets any posted deletion and start run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PackDao.getInstance().getRegionsByImage("pix_mid_2").size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPPixFillColorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteCancelledKeepsTheProgress() {
        SPPixMiddleActivity activity = openContinue("pix_mid_3");
        activity.getDeleteIcon().performClick();
        // Cancelling the delete dialog must leave the one region in place and the page open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PackDao.getInstance().getRegionsByImage("pix_mid_3").size());
        assertTrue(!activity.isFinishing());
    }

    /** A layer with no bitmap (a region with no pixels) still settles, so the export can end. */
    @Test
    public void exportSettlesALayerWithNoBitmap() {
        // Ten frames give the exporter repeated chances to settle its one bitmap-less layer.
        // settled must end with exactly one entry, not one per frame.
        VideoExporter exporter = new VideoExporter("pix_mid_4", 100, 100, null, "v.mp4",
                Collections.singletonList(new BitmapLayer()));
        Canvas canvas = new Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            exporter.drawFrame(canvas);
        }
        assertEquals(1, exporter.settled.size());
    }

    /** An export that fails (no encoder surface here) still posts its event, with no path. */
    @Test
    public void failedExportPostsItsEvent() {
        // run() is called on the test thread, so the export has finished by the next line.
        new VideoExporter("pix_mid_5", 100, 100, null, "/nonexistent/v.mp4",
                Collections.singletonList(new BitmapLayer())).run();
        // Removing the sticky event while reading it keeps it from reaching later tests.
        GenEvent event = org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(GenEvent.class);
        assertEquals("pix_mid_5", event.imgId);
        assertEquals(null, event.path);
    }
}
