package com.lannovio.color.colorpaint.main.fill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.view.PaintView;

import net.lingala.zip4j.ZipFile;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dao.PackDao;
import router.RouteBuilder;
import vector.ColorLoadTask;

/** Test helpers: the vector packs of stubs/packs, the route to the fill page, real taps. */
final class VectorPackFixture {
    private VectorPackFixture() {
    }

    static File packZip(String name) {
        return new File("stubs/packs/" + name + ".zip");
    }

    /** No row and no progress for the picture (the app's database outlives a single test). */
    static void forget(String imgId) {
        PackDao.getInstance().deleteRegions(imgId);
        PackDao.getInstance().deletePack(imgId);
    }

    /** A downloaded vector pack: unzipped into <filesDir>/<imgId>, its row saved, no progress. */
    static PackInfo install(String name) throws Exception {
        forget(name);
        File dir = new File(MainApplication.instance.getFilesDir(), name);
        dir.mkdirs();
        new ZipFile(packZip(name)).extractAll(dir.getAbsolutePath());
        PackInfo pack = new PackInfo();
        pack.imgId = name;
        pack.type = PaintInfo.TYPE_COLOR;
        pack.resPath = dir.getAbsolutePath();
        pack.vectorFile = name + ".svg";
        try (java.io.FileInputStream in = new java.io.FileInputStream(new File(dir, pack.vectorFile))) {
            pack.block_count = ColorLoadTask.parse(in).regions.size();
        }
        pack.create_time = System.currentTimeMillis();
        PackDao.getInstance().savePack(pack);
        return PackDao.getInstance().getPackById(name);
    }

    /** Opens /main/paint/fill for the picture as the app's router does; returns the started intent. */
    static Intent routeToFill(PaintInfo info) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
        route.path = "/main/paint/fill";
        route.routeType = "type_activity";
        route.withObject(info, "paintInfo");
        route.navigate(from);
        return shadowOf(from).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A real single tap at picture pixel (px, py), through the zoom attacher's gesture detector. */
    static void tapPicture(PaintView view, float px, float py) {
        float[] p = {px, py};
        view.zoomController.getDrawMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0);
        view.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.dispatchTouchEvent(up);
        // single-tap confirmation, then the 300 ms fill animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }
}
