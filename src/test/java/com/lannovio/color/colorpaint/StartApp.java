/*
 * Launches the app from its splash activity as a standalone run and records where it ends up.
 * start follows each started intent into a newly built activity, for at most five hops. run
 * interleaves real sleeps with main-looper idling so that background threads and posted UI work
 * both make progress. The final decor view is drawn to target/start/screen.png, and dump writes
 * its view tree as indented text to views.txt.
 */
package com.lannovio.color.colorpaint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): launches the app from its launcher
 * activity as Android would, follows the activities it starts, lets it run for -Dstart.millis
 * (default 3000) and leaves target/start/screen.png and target/start/views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Read from the system property start.millis, so -Dstart.millis=10000 gives each step ten
        // seconds.
        long millis = Long.getLong("start.millis", 3000L);
        Activity top = Robolectric.buildActivity(SPSplashActivity.class).setup().get();
        // Five hops at most, so an app that keeps starting activities cannot loop forever; the
        // loop stops early once nothing is started.
        for (int i = 0; i < 5; i++) {
            run(millis);
            Intent next = shadowOf(top).getNextStartedActivity();
            // An implicit intent has no component to turn into a class, so the chain ends there as
            // well.
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> cls =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, next).setup().get();
        }
        // The last activity gets its own run time before it is captured.
        run(millis);
        File dir = new File("target/start");
        dir.mkdirs();
        View root = top.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from failing when the decor view was never laid out
        // and reports a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            // The first line names the activity the chain ended on.
            out.println(top.getClass().getName());
            dump(root, "", out);
        }
    }

    /** Lets the main looper and the app's background work (downloads, queries) run for millis. */
    private static void run(long millis) throws InterruptedException {
        // Each 100 ms slice sleeps in real time, then advances the looper clock by the same
        // amount. millis 3000 gives 30 slices, and a value that is not a multiple of 100 rounds
        // up: 250 gives 3.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not in the resources, such as generated
            // ones, and the raw number is printed instead.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Visible views get no marker; all others are tagged GONE or INVISIBLE.
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        // Each line reads like TextView #title "Hi" [0,48 360x56]: class, id, text, visibility,
        // then left,top and width x height in pixels.
        out.println(indent + view.getClass().getSimpleName() + id + text + shown
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of children is indented two spaces more than its parent.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
