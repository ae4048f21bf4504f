/*
 * Tests the share page of a finished vector picture under Robolectric with native graphics. Each
 * test seeds a fully coloured pack and a finished 160 × 160 green bitmap, routes to the page the
 * way the app does, then taps buttons and checks toasts, the bottom dialog panel, started intents
 * and database rows. The ad stub's noFill flag decides whether ads load; it is set before each
 * test and reset after, together with ColorPicManager's current picture. MediaStore writes land in
 * the MediaRows provider plus a registered output stream, and wallpaper calls reach the
 * WallpaperService shadow, which records the bitmap it is given.
 */
package com.lannovio.color.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;
import com.lannovio.color.colorpaint.data.bean.GenEvent;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dao.PackDao;
import app.video.export.ColorPicManager;
import router.RouteBuilder;

/** The share page of a finished vector picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = SPShareActivityTest.WallpaperService.class)
public class SPShareActivityTest {

    @org.junit.Before
    public void adsAnswerNoFill() {
        // the stubbed ad SDK answers "no fill", so no ad comes between the steps
        com.google.android.gms.ads.StandIn.noFill = true;
    }

    /**
     * Both values are static, so they outlive a single test; resetting them here keeps the next
     * test from starting with no ads or with this test's finished picture.
     */
    @org.junit.After
    public void adsAnswerAgain() {
        com.google.android.gms.ads.StandIn.noFill = false;
        app.video.export.ColorPicManager.getInstance().currentInfo = null;
    }

    /**
     * Brings the page up with no dialog in front, so a test's first tap reaches the page itself.
     */
    private SPShareActivity open() throws Exception {
        SPShareActivity activity = openWithDialogs();
        // ShadowDialog keeps returning the last shown dialog even after it is dismissed, so the
        // isShowing check is what ends the loop.
        for (Dialog d; (d = ShadowDialog.getLatestDialog()) != null && d.isShowing(); ) {
            d.dismiss(); // milestone / rate dialog of this visit
        }
        return activity;
    }

    /**
     * Reinstalls vec_002 from scratch and saves one filled region per block, with modifiedTime n
     * giving the fill order. It marks the pack finished, hands over a finished bitmap, routes to
     * the share page and builds the activity from the started intent. Dialogs are left showing,
     * which the milestone test relies on.
     */
    private SPShareActivity openWithDialogs() throws Exception {
        PackInfo pack = VectorPackFixture.install("vec_002");
        // One region per block: the delete test expects 4 rows, so vec_002's SVG yields 4 regions,
        // saved as r0 to r3.
        for (int n = 0; n < pack.block_count; n++) {
            Region region = new Region();
            region.imgId = pack.imgId;
            region.number = n;
            region.regionId = "r" + n;
            region.fillColor = "#4CAF50";
            region.modifiedTime = n;
            PackDao.getInstance().saveRegion(region);
        }
        // Status 2 is the finished state; getPacksByStatus(2) and assertNotListed read it the same
        // way.
        PackDao.getInstance().updateStatus(2, pack.imgId);
        // the finished picture as the fill screen hands it over
        ColorPicInfo info = new ColorPicInfo();
        info.imgId = pack.imgId;
        info.width = 160;
        info.height = 160;
        info.mFinishedBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        info.mFinishedBitmap.eraseColor(Color.GREEN);
        ColorPicManager.getInstance().currentInfo = info;

        // A bare activity acts as the caller: its shadow records the intent that navigate starts,
        // and the intent is then handed to buildActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
        route.path = "/main/paint/share";
        route.routeType = "type_activity";
        // The pack is read back from the database, so it carries the status and paths saved above
        // rather than the object install returned.
        route.withObject(PackDao.getInstance().getPackById(pack.imgId), "pack");
        route.navigate(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        SPShareActivity activity = Robolectric.buildActivity(SPShareActivity.class, intent).setup().get();
        // Runs 500 ms of main-looper time, so posted work and delayed dialogs such as the
        // milestone or rate dialog appear before the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void downloadWithoutAnAdSaysSoAndKeepsTheDialogClosed() throws Exception {
        SPShareActivity activity = open();
        // Records the page as an image before any tap changes it.
        SPFillColorActivityTest.snapshot(activity.getWindow().getDecorView(), "share_page.png");
        activity.findViewById(R.id.ic_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // With noFill set, the tap reports the failed ad load and never opens the save panel.
        assertEquals(activity.getString(R.string.ad_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.dialogRoot.getVisibility());
    }

    @Test
    public void sharingThePictureWritesItToMediaStore() throws Exception {
        SPShareActivity activity = open();
        activity.findViewById(R.id.ic_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share tap only opens the bottom panel with the share title; nothing is saved or sent
        // until a row in it is tapped.
        assertEquals(View.VISIBLE, activity.dialogRoot.getVisibility());
        assertEquals(activity.getString(R.string.title_share), activity.bottomTitleView.getText().toString());

        savePictureToMediaStore(activity);
        // The chooser is read only after the save, because the page starts it once the picture is
        // in MediaStore.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Taps the dialog's picture row: one finished image row with the JPEG's bytes appears in MediaStore. */
    private static void savePictureToMediaStore(SPShareActivity activity) {
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        java.io.File saved = new java.io.File(activity.getCacheDir(), "media1");
        // Clears any file left by an earlier test, so the length check below can only pass from
        // this save.
        saved.delete();
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
                    try {
                        return new java.io.FileOutputStream(saved);
                    } catch (java.io.IOException e) {
                        // The supplier cannot throw a checked exception, so a failure to open the
                        // file is wrapped.
                        throw new IllegalStateException(e);
                    }
                });
        activity.findViewById(R.id.tv_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, media.rows.size());
        assertEquals("image/jpeg", media.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // update merges values into the same row, so this reads the last IS_PENDING the page set;
        // 0 means the image was left published, not pending.
        assertEquals(0, (int) media.rows.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void downloadAfterTheAdSavesThePicture() throws Exception {
        SPShareActivity activity = open();
        // noFill is cleared only after open, so the visit itself still ran without ads and only
        // the download tap gets an interstitial.
        com.google.android.gms.ads.StandIn.noFill = false;
        activity.findViewById(R.id.ic_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("the interstitial came first", activity.adShowing);
        assertEquals(View.VISIBLE, activity.dialogRoot.getVisibility());
        assertEquals(activity.getString(R.string.title_download), activity.bottomTitleView.getText().toString());
        savePictureToMediaStore(activity);
        // getNextStartedActivity pops recorded intents, and null here means saving the download
        // started no activity.
        assertEquals("a download shares nothing", null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoShareWaitsForTheExportersEvent() throws Exception {
        SPShareActivity activity = open();
        activity.findViewById(R.id.ic_share).performClick();
        // Tapping the video row before any export exists must not share; the page waits for the
        // exporter's event instead.
        activity.findViewById(R.id.tv_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no video yet: nothing is shared", null, shadowOf(activity).getNextStartedActivity());

        // what the exporter hands on when its file is written
        java.io.File video = new java.io.File(activity.packInfo.resPath, "share_video.mp4");
        // A few bytes are enough to make the file exist; the test checks nothing of its content.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Posted sticky, so the page receives it even if it subscribes later. The imgId matches
        // the pack so the event applies to this picture.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new GenEvent("vec_002", video.getPath()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the waiting share goes on", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        // The page removes the sticky event once handled, so a later visit does not share the same
        // video again.
        assertEquals("the handled event is dropped", null,
                org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(GenEvent.class));
        video.delete();
    }

    @Test
    public void aVideoThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        SPShareActivity activity = open();
        java.io.File video = new java.io.File(activity.packInfo.resPath, "share_video.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // videoPath is set by hand so saveVideo has a file without running the exporter.
        activity.packInfo.videoPath = video.getPath();
        // The provider is set up so the first video insert returns id 1, matching the URI whose
        // stream fails below.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1),
                () -> new java.io.OutputStream() {
                    @Override
                    public void write(int b) throws java.io.IOException {
                        // Every byte written fails, so saveVideo hits an IOException on its first
                        // write and must report save_failed.
                        throw new java.io.IOException("no space left");
                    }
                });
        activity.saveVideo();
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        video.delete();
    }

    @Test
    public void fullImageOpensTheFullView() throws Exception {
        SPShareActivity activity = open();
        activity.findViewById(R.id.full_btn).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPFullImageActivity.class.getName(), full.getComponent().getClassName());
        // The full view receives the picture by its imgId extra.
        assertEquals("vec_002", full.getStringExtra("imgId"));
        SPFullImageActivity fullActivity = Robolectric.buildActivity(SPFullImageActivity.class, full).setup().get();
        fullActivity.findViewById(R.id.close_btn).performClick();
        assertTrue(fullActivity.isFinishing());
    }

    @Test
    public void wallpaperIsSetFromThePictureAndConfirmed() throws Exception {
        SPShareActivity activity = open();
        // Cleared first, so a bitmap left from an earlier test cannot satisfy the wait.
        WallpaperService.bitmap = null;
        activity.findViewById(R.id.ic_wallpaper).performClick();
        // Waits in real time, up to 100 × 20 ms = 2 s, for setBitmap to be reached. This works
        // whichever thread makes the call, since the field is volatile; the idle afterwards runs
        // what the page posts back to the main thread.
        for (int i = 0; i < 100 && WallpaperService.bitmap == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // sameAs compares size, config and pixels, so the wallpaper must be exactly the page's
        // picture.
        assertTrue(activity.bitmap.sameAs(WallpaperService.bitmap));
        assertEquals(activity.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
    }

    /**
     * The device's wallpaper service: Robolectric's own WallpaperManager shadow names a class
     * (WallpaperDescription) that SDK 35 does not have, so this one takes its place here.
     */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class WallpaperService {
        static volatile Bitmap bitmap;

        @org.robolectric.annotation.Implementation
        protected int setBitmap(Bitmap image, android.graphics.Rect crop, boolean backup, int which) {
            bitmap = image;
            return 1;
        }
    }

    @Test
    public void fifthFinishedPictureGrantsItsMilestoneThenAsksForARatingOnce() throws Exception {
        // vec_002 and four others finished: five pictures
        int others = 0;
        // Counts finished packs other than vec_002. The loop below tops them up to four, so the
        // visit sees five finished. For example, with one other, done_2 to done_4 are added for 1
        // + 3 + vec_002 = 5; with four or more, nothing is added.
        for (PackInfo p : PackDao.getInstance().getPacksByStatus(2)) {
            others += "vec_002".equals(p.imgId) ? 0 : 1;
        }
        java.util.List<String> extra = new java.util.ArrayList<>();
        for (int i = others + 1; i <= 4; i++) {
            PackInfo done = new PackInfo();
            done.imgId = "done_" + i;
            done.status = 2;
            PackDao.getInstance().savePack(done);
            extra.add(done.imgId);
        }
        long lastReward = app.ads.AppUtils.getLongPref("last_reward_count", -1L);
        boolean rated = app.ads.AppUtils.getBooleanPref("use_rated", false);
        // Both prefs are reset so the milestone and the rating are due. The old values are kept
        // and put back in finally.
        app.ads.AppUtils.putLongPref("last_reward_count", -1L);
        app.ads.AppUtils.putBooleanPref("use_rated", false);
        // The hint count before the visit, so the milestone's reward shows as a difference.
        int hints = hint.HintCounter.getInstance().count();
        try {
            openWithDialogs();
            assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.AchievementDialog);
            assertEquals("the count 5 milestone's reward", hints + 2, hint.HintCounter.getInstance().count());
            ShadowDialog.getLatestDialog().dismiss();

            // Each openWithDialogs reinstalls vec_002 as finished, so the finished count stays at
            // five on every visit.
            openWithDialogs();
            assertTrue("no milestone on the same count: the rate dialog",
                    ShadowDialog.getLatestDialog() instanceof dialog.RateDialog);
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.dismiss();

            openWithDialogs();
            // The latest dialog is still the dismissed rate dialog, so the third visit showed no
            // dialog at all.
            assertTrue("the rate dialog shows once", ShadowDialog.getLatestDialog() == rate);
        } finally {
            // Runs even when an assertion fails, since the database and prefs outlive the test.
            for (String id : extra) {
                PackDao.getInstance().deletePack(id);
            }
            app.ads.AppUtils.putLongPref("last_reward_count", lastReward);
            app.ads.AppUtils.putBooleanPref("use_rated", rated);
        }
    }

    @Test
    public void deleteRemovesThePicturesProgress() throws Exception {
        SPShareActivity activity = open();
        // Four rows from openWithDialogs: one per block of vec_002.
        assertEquals(4, PackDao.getInstance().getRegionsByImage("vec_002").size());
        activity.findViewById(R.id.ic_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The delete button only asks; nothing is removed until the dialog's confirm row is
        // tapped.
        dialog.findViewById(R.id.restart_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PackDao.getInstance().getRegionsByImage("vec_002").size());
        assertTrue(activity.isFinishing());
        assertNotListed("vec_002");
    }

    @Test
    public void restartColoursThePictureFromNothing() throws Exception {
        SPShareActivity activity = open();
        activity.findViewById(R.id.ic_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.restart_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotListed("vec_002");
        // Restart keeps the pack row but clears its progress: finished_count 0 and listed neither
        // in progress nor finished.
        assertEquals(0, PackDao.getInstance().getPackById("vec_002").finished_count);

        Intent fill = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPFillColorActivity.class.getName(), fill.getComponent().getClassName());
        SPFillColorActivity colouring = Robolectric.buildActivity(SPFillColorActivity.class, fill).setup().get();
        app.colorfill.FillColorScreen screen = colouring.fillController;
        // waitFor alternates 20 ms real sleeps with main-looper idles until the palette has items,
        // failing after 60 s.
        VectorPackFixture.waitFor(() -> screen.colorAdapter.getItemCount() > 0, 60000);
        screen.colorRecycler.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Region first = screen.colorAdapter.getSelectedItem().regions.get(0);
        // tapPicture maps the region's picture point through the zoom matrix, so the tap lands on
        // it at any scale.
        VectorPackFixture.tapPicture(screen.paintView, first.x, first.y);
        // A single fill moves the pack to status 1, the in-progress list.
        assertEquals(1, PackDao.getInstance().getPackById("vec_002").status);
    }

    /** Neither in progress nor finished, as the Me tab lists them. */
    private static void assertNotListed(String imgId) {
        // Status 1 is in progress and 2 finished; the id must be in neither list.
        for (int status = 1; status <= 2; status++) {
            for (PackInfo pack : PackDao.getInstance().getPacksByStatus(status)) {
                assertTrue(imgId + " is listed with status " + status, !imgId.equals(pack.imgId));
            }
        }
    }

    /** MediaStore's rows as a plain provider for the test (the bytes go to a registered stream). */
    public static class MediaRows extends android.content.ContentProvider {
        final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Copied so later changes to the caller's ContentValues cannot alter the stored row.
            rows.add(new android.content.ContentValues(values));
            // The id is the row count after adding: the first insert returns uri/1, the second
            // uri/2.
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            // Maps id 1 to index 0. Selection and arguments are ignored, and an id with no row
            // throws IndexOutOfBoundsException.
            rows.get((int) android.content.ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // An empty cursor with only an _id column, so any lookup finds no existing entry.
            return new android.database.MatrixCursor(new String[]{"_id"});
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }
    }
}
