/*
 * Drives the fill screen end to end under native graphics. The main test installs vec_002, starts
 * SPFillColorActivity from the route's intent and taps every region of each selected colour until
 * the palette is empty. It then follows the finish flow to SPMiddleActivity, its replay and the
 * skip to SPShareActivity, saving PNGs under target/screens along the way. Other tests cover
 * downloading a pack that is not installed, closing with the network error when a picture has no
 * zip, and the foreground view drawing a colour fill after a texture. ColorPicManager's
 * currentInfo is shared between tests, so the after hook clears it.
 */
package com.lannovio.color.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.lannovio.color.colorpaint.main.fill.view.ForegroundAniImageView;
import com.lannovio.color.colorpaint.main.fill.view.PaintView;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.colorfill.FillColorScreen;
import app.dao.PackDao;
import app.video.export.BitmapLayer;
import app.video.export.ColorPicManager;

/** A seeded vector picture coloured to the end through /main/paint/fill, then the middle page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPFillColorActivityTest {

    @org.junit.Before
    public void adsAnswerNoFill() {
        // the stubbed ad SDK answers "no fill", so no ad comes between the steps
        com.google.android.gms.ads.StandIn.noFill = true;
    }

    @org.junit.After
    public void adsAnswerAgain() {
        com.google.android.gms.ads.StandIn.noFill = false;
        // currentInfo lives on a shared instance; clearing it keeps one test's finished picture
        // out of the next test.
        app.video.export.ColorPicManager.getInstance().currentInfo = null;
    }

    @Test
    public void coloursEveryRegionThenShowsTheMiddlePage() throws Exception {
        PackInfo pack = VectorPackFixture.install("vec_002");
        Intent intent = VectorPackFixture.routeToFill(PaintInfo.from(pack));
        // The route resolves the fill path to SPFillColorActivity.
        assertEquals(SPFillColorActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SPFillColorActivity> controller =
                Robolectric.buildActivity(SPFillColorActivity.class, intent).setup();
        SPFillColorActivity activity = controller.get();
        FillColorScreen screen = activity.fillController;
        // The wait ends as soon as any palette entry appears, or fails after 60 s.
        VectorPackFixture.waitFor(() -> screen.colorAdapter.getItemCount() > 0, 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The loading page is gone once the palette is shown.
        assertEquals(View.GONE, screen.loadingPage.getVisibility());
        assertEquals(2, screen.colorAdapter.getItemCount());
        snapshot(activity.getWindow().getDecorView(), "fill_before.png");

        PaintView paintView = screen.paintView;
        // Each pass either selects the first palette row, when nothing is selected, or taps every
        // region of the selected colour. Filling a colour's last region removes it from the
        // palette, so the loop ends when the count reaches zero.
        while (screen.colorAdapter.getItemCount() > 0) {
            if (screen.colorAdapter.getSelectedItem() == null) {
                // Child 0 is the first row on screen; clicking it goes through the adapter's own
                // selection.
                screen.colorRecycler.getChildAt(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            ColorSetInfo selected = screen.colorAdapter.getSelectedItem();
            assertNotNull(selected);
            // Iterating a copy keeps the loop valid even if a fill alters selected.regions.
            for (Region region : new ArrayList<>(selected.regions)) {
                VectorPackFixture.tapPicture(paintView, region.x, region.y);
            }
        }
        // Each region is saved exactly once, so the count equals the pack's block_count.
        assertEquals(pack.block_count, PackDao.getInstance().getRegionsByImage("vec_002").size());
        assertEquals(2, PackDao.getInstance().getPackById("vec_002").status);

        // finish flow: finished bitmap, middle page after 500 ms, the screen closes after 1 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The finished bitmap is read from the shared ColorPicManager info that the finish flow
        // filled in.
        Bitmap finished = ColorPicManager.getInstance().currentInfo.mFinishedBitmap;
        assertNotNull(finished);
        save(finished, "fill_after.png");
        Intent middle = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPMiddleActivity.class.getName(), middle.getComponent().getClassName());
        assertEquals("type_finished", middle.getStringExtra("type"));
        // The fill screen is already closing by the time the middle page has been started.
        assertTrue(activity.isFinishing());

        SPMiddleActivity middleActivity = Robolectric.buildActivity(SPMiddleActivity.class, middle).setup().get();
        // On the finished page the skip button is visible, unlike the continue page, where it is
        // invisible.
        assertEquals(View.VISIBLE, middleActivity.findViewById(R.id.skip_btn).getVisibility());
        // the replay starts 3.1 s after resume
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(View.VISIBLE, middleActivity.replayImage.getVisibility());
        snapshot(middleActivity.getWindow().getDecorView(), "fill_middle.png");
        // one region each 60 ms, then the finished picture comes back in place of the replay
        VectorPackFixture.waitFor(() -> {
            // waitFor calls this condition repeatedly; each call advances the looper 50 ms, so the
            // replay, at one region each 60 ms, keeps moving until the content image is shown
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return middleActivity.contentImage.isShown();
        }, 10000);
        snapshot(middleActivity.getWindow().getDecorView(), "fill_middle_after_replay.png");

        middleActivity.findViewById(R.id.skip_btn).performClick();
        // Two seconds of looper time lets the skip handling start the share page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent share = shadowOf(middleActivity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(SPShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void downloadsAMissingPackThenShowsItsColours() throws Exception {
        // Removes any installed copy, so the pack has to be downloaded from the zip URL.
        VectorPackFixture.forget("vec_001");
        PaintInfo info = new PaintInfo();
        info.imgId = "vec_001";
        info.paint_type = PaintInfo.TYPE_COLOR;
        // The zip is served from the pack server's base address.
        info.zip = store.PackServer.baseUrl() + "/vec_001.zip";
        SPFillColorActivity activity = Robolectric.buildActivity(SPFillColorActivity.class,
                VectorPackFixture.routeToFill(info)).setup().get();
        FillColorScreen screen = activity.fillController;
        VectorPackFixture.waitFor(() -> screen.colorAdapter.getItemCount() > 0, 60000);
        PackInfo pack = PackDao.getInstance().getPackById("vec_001");
        // The downloaded pack matches the 3 x 2 grid: one SVG file and six blocks, which become
        // three palette entries and six regions in the view.
        assertEquals("vec_001.svg", pack.vectorFile);
        assertEquals(6, pack.block_count);
        assertTrue(new File(pack.resPath, pack.vectorFile).exists());
        assertEquals(3, screen.colorAdapter.getItemCount());
        assertEquals(6, screen.paintView.regionList.size());
    }

    @Test
    public void aPictureWithoutAZipUrlClosesWithTheNetworkError() throws Exception {
        PaintInfo info = new PaintInfo();
        info.imgId = "no_zip";
        SPFillColorActivity activity = Robolectric.buildActivity(SPFillColorActivity.class,
                VectorPackFixture.routeToFill(info)).setup().get();
        // With no zip the fill screen cannot get the pack; after idling it is closing and the
        // latest toast is the network error.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.network_err), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aColourFillAfterATextureIsDrawnInItsColour() {
        ForegroundAniImageView view = new ForegroundAniImageView(org.robolectric.RuntimeEnvironment.getApplication());
        Bitmap texture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.RED);
        // The type is set to texture, then to colored, to check that the later type wins and the
        // red texture does not show through.
        view.setColorType("texture");
        view.setTextureBitmap(texture);
        view.setColorType("colored");
        view.setImageMatrix(new Matrix());
        BitmapLayer layer = new BitmapLayer();
        // The layer's index carries the fill colour, blue here, drawn over a 10 x 10 rectangle
        // that also serves as its mask.
        layer.index = Color.BLUE;
        layer.path = new Path();
        layer.path.addRect(0, 0, 10, 10, Path.Direction.CW);
        layer.maskPath = layer.path;
        // The layer is handed to the view by putting it in animators, keyed by an animator.
        view.animators.put(android.animation.ValueAnimator.ofInt(0, 1), layer);
        view.layout(0, 0, 10, 10);
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The centre pixel is the blue fill, not the red texture.
        assertEquals(Color.BLUE, drawn.getPixel(5, 5));
    }

    static void snapshot(View view, String name) {
        // A view with no size yet is skipped, because createBitmap rejects a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) {
        // The path is relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        // A failure to write is ignored, so a screenshot never fails a test; PNG is lossless, so
        // the quality of 100 does not affect it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}
