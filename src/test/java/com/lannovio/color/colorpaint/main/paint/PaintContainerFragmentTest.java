package com.lannovio.color.colorpaint.main.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lannovio.color.colorpaint.SPMainActivity;
import com.lannovio.color.colorpaint.data.bean.BannerInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import com.lannovio.color.colorpaint.main.paint.widget.ImgBannerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dao.PackDao;
import app.paint.fill.PaintFillTask;
import bundle.BundleUtils;
import widgets.BannerDailyHolder;

@RunWith(RobolectricTestRunner.class)
// Native graphics: the window then becomes visible, so the drawee cells attach and load.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintContainerFragmentTest {

    private SPMainActivity main;

    /**
     * Robolectric empties the main looper between tests. A bus message from a worker thread that is
     * dropped that way leaves the shared default bus's main-thread poster waiting for good, so that
     * no later worker event (such as the thumbnail writer's FillEvent) reaches a list: each test
     * starts with a new default bus.
     */
    @Before
    public void newDefaultBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private PaintContainerFragment openLibrary() {
        main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintContainerFragment) {
                return (PaintContainerFragment) f;
            }
        }
        throw new AssertionError("the Library tab is not shown");
    }

    private static RecyclerView firstPageList(PaintContainerFragment library) throws InterruptedException {
        PaintListFragment page = (PaintListFragment) library.viewPagerAdapter.fragments.get(0);
        assertNotNull("the first category page has its view", page.recyclerView);
        // Pages are converted on the store's worker thread, then handed to the main looper.
        for (int i = 0; i < 50 && page.adapter.items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page.recyclerView;
    }

    @Test
    public void libraryShowsSeededCategoriesAndPictures() throws InterruptedException {
        PaintContainerFragment library = openLibrary();
        LinearLayout titles = library.navigator.getTitleContainer();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            names.add(((TextView) titles.getChildAt(i)).getText().toString());
        }
        // The content set 8 categories, by their sort field.
        assertEquals(List.of("New", "Animals", "Flowers"), names);

        RecyclerView list = firstPageList(library);
        assertTrue("the first category has pictures", list.getAdapter().getItemCount() > 0);
        assertTrue("picture cells are laid out", list.getChildCount() > 0);
        SimpleDraweeView thumb = list.getChildAt(0).findViewById(id("preview_img"));
        assertNotNull(thumb);
        // The thumbnail comes from the pack server through Fresco's pipeline.
        for (int i = 0; i < 50 && !thumb.getHierarchy().hasImage(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the first cell shows its thumbnail", thumb.getHierarchy().hasImage());
    }

    @Test
    public void cellTapOpensPixelColouringWithThatPaint() throws InterruptedException {
        PaintContainerFragment library = openLibrary();
        RecyclerView list = firstPageList(library);
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(0);
        assertNotNull(cell);
        PaintInfo tapped = (PaintInfo) ((PaintListFragment) library.viewPagerAdapter.fragments.get(0)).adapter.items.get(0);

        cell.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a picture tap starts a screen", next);
        assertEquals(SPPixFillColorActivity.class.getName(), next.getComponent().getClassName());
        PaintInfo sent = BundleUtils.getExtra(next.getExtras(), "paintInfo", PaintInfo.class);
        assertEquals(tapped.imgId, sent.imgId);
    }

    @Test
    public void aCellShowsTheLatestSavedThumbnail() throws InterruptedException {
        PaintContainerFragment library = openLibrary();
        RecyclerView list = firstPageList(library);
        String imgId = ((PaintInfo) ((PaintListFragment) library.viewPagerAdapter.fragments.get(0)).adapter.items.get(0)).imgId;
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.status = 1;
        pack.block_count = 10;
        PackDao.getInstance().savePack(pack);
        try {
            assertEquals(Color.RED, shownAfterSaving(list, imgId, Color.RED));
            // the same file written again: the cell shows the new picture, not Fresco's old copy
            assertEquals(Color.BLUE, shownAfterSaving(list, imgId, Color.BLUE));
        } finally {
            PackDao.getInstance().deletePack(imgId);
        }
    }

    @Test
    public void dailyBannerLoadsTheThumbnailOfAPaintWithoutCdn() {
        BannerInfo daily = new BannerInfo();
        daily.type = BannerInfo.TYPE_DAILY;
        daily.paintInfo = new PaintInfo();
        daily.paintInfo.imgId = "pix_009";
        daily.paintInfo.thumbUrl = "http://127.0.0.1/pix_009.png";
        ImgBannerAdapter adapter = new ImgBannerAdapter();
        BannerDailyHolder holder = (BannerDailyHolder) adapter.onCreateHolder(new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), BannerInfo.VIEW_TYPE_DAILY);
        adapter.onBindView(holder, daily, 0, 1);
        // Glide keeps the view's request, which names its model, in a tag
        Object request = holder.image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request), String.valueOf(request).contains(daily.paintInfo.thumbUrl));
    }

    /** Saves a one-colour thumbnail for the first cell's picture; returns the colour the cell then shows. */
    private static int shownAfterSaving(RecyclerView list, String imgId, int colour) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        PaintFillTask.saveThumbnail(imgId, bitmap, false);
        int shown = 0;
        for (int i = 0; i < 200 && shown != colour; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(id("preview_img"));
            Bitmap drawn = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            thumb.draw(new Canvas(drawn));
            int pixel = drawn.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
            // the webp is lossy: the nearest of the two colours
            shown = Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : pixel;
        }
        return shown;
    }

    /** A view id looked up by name (the class path's R may predate these layouts). */
    private static int id(String name) {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
}
