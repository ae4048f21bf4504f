/*
 * Checks the middle page shown after the fill screen. open installs vec_001, saves two filled
 * regions for it, builds an intent through RouteBuilder to /main/paint/middle carrying the pack
 * and a type, and starts SPMiddleActivity from that intent. The tests check the continue page's
 * buttons and its way back to SPFillColorActivity, that the finished page keeps a landscape
 * picture's shape from ColorPicManager's current info, and that delete and restart clears the
 * saved regions. A last test checks that the video exporter takes the colour of texture lines from
 * under those lines.
 */
package com.lannovio.color.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.Region;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dao.PackDao;
import app.video.export.ColorVideoExporter;
import router.RouteBuilder;

/** The "continue" middle page of a picture in progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPMiddleActivityTest {

    @org.junit.Before
    public void adsAnswerNoFill() {
        // the stubbed ad SDK answers "no fill", so no ad comes between the steps
        com.google.android.gms.ads.StandIn.noFill = true;
    }

    @org.junit.After
    public void adsAnswerAgain() {
        com.google.android.gms.ads.StandIn.noFill = false;
        // The info is cleared after each test, because aFinishedLandscapePictureKeepsItsShape sets
        // it before opening the page.
        app.video.export.ColorPicManager.getInstance().currentInfo = null;
    }

    private SPMiddleActivity openContinue() throws Exception {
        return open("type_continue");
    }

    private SPMiddleActivity open(String type) throws Exception {
        PackInfo pack = VectorPackFixture.install("vec_001");
        // Two red regions, numbered 0 and 1 with ids r0 and r1, give the page some progress to
        // show and to delete.
        for (int n = 0; n < 2; n++) {
            Region region = new Region();
            region.imgId = pack.imgId;
            region.number = n;
            region.regionId = "r" + n;
            region.fillColor = "#F44336";
            PackDao.getInstance().saveRegion(region);
        }
        // A plain activity acts as the caller, so the intent the route starts can be read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
        route.path = "/main/paint/middle";
        route.routeType = "type_activity";
        route.withObject(pack, "pack");
        route.withString("type", type);
        // navigate starts the page from the plain activity; that intent is read back and used to
        // build the middle page.
        route.navigate(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SPMiddleActivity.class, intent).setup().get();
    }

    @Test
    public void continueReopensThePicture() throws Exception {
        SPMiddleActivity activity = openContinue();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.continue_btn).getVisibility());
        // The continue page hides skip with INVISIBLE, which keeps the button's space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.skip_btn).getVisibility());
        activity.findViewById(R.id.continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fill = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPFillColorActivity.class.getName(), fill.getComponent().getClassName());
        // The fill screen receives its picture under the paintInfo extra.
        assertTrue(fill.hasExtra("paintInfo"));
    }

    @Test
    public void aFinishedLandscapePictureKeepsItsShape() throws Exception {
        com.lannovio.color.colorpaint.data.bean.ColorPicInfo info = new com.lannovio.color.colorpaint.data.bean.ColorPicInfo();
        info.width = 300;
        info.height = 200;
        info.picType = "colored";
        // Set before the page opens, because the finished page takes the picture's size from this
        // info.
        app.video.export.ColorPicManager.getInstance().currentInfo = info;
        View container = open("type_finished").findViewById(R.id.finished_img_container);
        // A 300 x 200 picture gives the container the ratio "300:200", wider than it is tall.
        assertEquals("300:200", ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
    }

    @Test
    public void deleteRemovesTheProgress() throws Exception {
        SPMiddleActivity activity = openContinue();
        activity.findViewById(R.id.ic_delete).performClick();
        // The delete click opens a dialog, and its restart option does the clearing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.restart_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both saved regions are gone and the page closes.
        assertEquals(0, PackDao.getInstance().getRegionsByImage("vec_001").size());
        assertTrue(activity.isFinishing());
    }

    /** Texture line art in the video takes the texture from where the lines lie, scaled to 500 px. */
    @Test
    public void videoTextureLinesAreScaledWithThePicture() {
        ColorPicInfo info = new ColorPicInfo();
        info.width = 1000;
        info.height = 1000;
        info.picType = "texture";
        info.lineType = "texture";
        // red left half, blue right half
        info.mTextureBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE},
                2, 1, Bitmap.Config.ARGB_8888), 1000, 1000, false);
        IncidentalInfo line = new IncidentalInfo();
        line.path = new Path();
        // The line covers x 600..1000, wholly inside the blue half.
        line.path.addRect(600, 0, 1000, 1000, Path.Direction.CW);
        info.mLineList = java.util.Collections.singletonList(line);
        ColorVideoExporter exporter = new ColorVideoExporter(info, "vec_tex", "v.mp4");
        // Frame pixel (400, 250) maps to (800, 500) in the picture at half scale, inside the line
        // and the blue half, so the frame shows blue; read without scaling, (400, 250) would fall
        // in the red half.
        assertEquals(Color.BLUE, exporter.frameBitmap.getPixel(400, 250));
    }
}
