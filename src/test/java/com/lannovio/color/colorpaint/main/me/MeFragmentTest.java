/*
 * Exercises the Me tab of the main screen through its child pages. Tests seed PackDao with a pack
 * in progress and a liked paint, start SPMainActivity, and tap the Me tab. They then find
 * MeFragment, its ProgressFragment and its LikedFragment among the fragment managers' fragments,
 * and read the adapters' items and the bound row views. Other tests check that a sticky FillEvent
 * posted before the tab opens logs no EventBus error, and that a ProgressAdapter row bound twice
 * shows the second pack's thumbnail.
 */
package com.lannovio.color.colorpaint.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannovio.color.colorpaint.SPMainActivity;
import com.lannovio.color.colorpaint.data.bean.FillEvent;
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.me.adapter.ProgressAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.dao.PackDao;
import app.ui.main.ProgressViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void meTabListsPackInProgressAndLikedPaint() {
        inProgressAndLiked("pix_002", 10, 3, "pix_003");
        MeFragment me = openMeTab();
        ProgressFragment inProgress = null;
        LikedFragment liked = null;
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            // Progress pages are told apart by their type field; only the one typed "progress_in"
            // is wanted here.
            if (f instanceof ProgressFragment && "progress_in".equals(((ProgressFragment) f).type)) {
                inProgress = (ProgressFragment) f;
            } else if (f instanceof LikedFragment) {
                liked = (LikedFragment) f;
            }
        }
        assertNotNull(inProgress);
        // Scans every item and keeps the last match; -1 means the pack is not listed.
        int row = -1;
        for (int i = 0; i < inProgress.adapter.items.size(); i++) {
            if ("pix_002".equals(inProgress.adapter.items.get(i).imgId)) {
                row = i;
            }
        }
        assertTrue("the pack in progress is listed", row >= 0);
        // findViewHolderForAdapterPosition only returns a row that is laid out, so this needs the
        // pack's row to be bound on screen.
        View cell = inProgress.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        // With 3 of 10 blocks finished, the row's text reads 3/10 = 30%.
        assertEquals("30%", ((TextView) cell.findViewById(id("progress_tv"))).getText().toString());

        // Switches to page 2 without animation, then idles so that the liked page's list can bind.
        me.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the liked page is built", liked);
        boolean found = false;
        for (int i = 0; i < liked.adapter.items.size(); i++) {
            // The |= keeps found true once any item has matched.
            found |= "pix_003".equals(liked.adapter.items.get(i).imgId);
        }
        assertTrue("the liked paint is listed", found);
        assertEquals(View.GONE, liked.emptyView.getVisibility());
    }

    @Test
    public void unlikeInLikedListKeepsColouringProgress() {
        // The same id is used for the pack and the liked paint, so the test can show that unliking
        // removes only the liked record.
        inProgressAndLiked("pix_004", 8, 2, "pix_004");
        MeFragment me = openMeTab();
        me.viewPager.setCurrentItem(2, false);
        // Idles one simulated second so that delayed posts from the page switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LikedFragment liked = null;
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            if (f instanceof LikedFragment) {
                liked = (LikedFragment) f;
            }
        }
        int row = -1;
        for (int i = 0; i < liked.adapter.items.size(); i++) {
            if ("pix_004".equals(liked.adapter.items.get(i).imgId)) {
                row = i;
            }
        }
        liked.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id("liked_btn")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The liked record is gone but the pack remains in PackDao, and the row has left the
        // adapter.
        assertEquals(null, PackDao.getInstance().getLikedPaint("pix_004"));
        assertNotNull("the colouring progress stays", PackDao.getInstance().getPackById("pix_004"));
        for (int i = 0; i < liked.adapter.items.size(); i++) {
            assertNotEquals("pix_004", liked.adapter.items.get(i).imgId);
        }
    }

    @Test
    public void fillEventPostedBeforeTheMeTabIsTakenWithoutError() {
        FillEvent event = new FillEvent();
        event.imgId = "pix_001";
        // A sticky post is still delivered to a subscriber that registers later, such as one on
        // the Me tab once it opens.
        EventBus.getDefault().postSticky(event);
        try {
            openMeTab();
        } finally {
            // Removed in finally so the sticky event cannot reach other tests, even if opening the
            // tab throws.
            EventBus.getDefault().removeStickyEvent(event);
        }
        // Any EventBus log entry at ERROR level fails the test, and its message becomes the
        // failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertNotEquals(item.msg, android.util.Log.ERROR, item.type);
        }
    }

    @Test
    public void aRowBoundAgainShowsTheRemoteThumbnail() {
        // The adapter is built with a null argument and filled by hand, with no fragment or
        // activity around it.
        ProgressAdapter adapter = new ProgressAdapter(null);
        PackInfo local = new PackInfo();
        local.thumb = "/data/thumb_local.webp";
        PackInfo remote = new PackInfo();
        remote.thumb = "http://127.0.0.1/pix_002.png";
        adapter.items.add(local);
        adapter.items.add(remote);
        ProgressViewHolder row = (ProgressViewHolder) adapter.onCreateViewHolder(new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 1);
        // The same holder is bound to the local thumbnail and then to the remote one, as a
        // recycled row would be. The drawee's controller, printed as text, must then name the
        // remote URL.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertTrue(String.valueOf(row.previewImg.getController()).contains(remote.thumb));
    }

    /** A pack in progress (finished of blocks regions) and a liked paint. */
    private static void inProgressAndLiked(String packId, int blocks, int finished, String likedId) {
        PackInfo pack = new PackInfo();
        pack.imgId = packId;
        pack.status = 1;
        pack.block_count = blocks;
        pack.finished_count = finished;
        pack.modified_time = System.currentTimeMillis();
        PackDao.getInstance().savePack(pack);
        PaintInfo paint = new PaintInfo();
        paint.imgId = likedId;
        paint.thumbUrl = "http://127.0.0.1/" + likedId + ".png";
        paint.zip = "http://127.0.0.1/" + likedId + ".zip";
        // The liked record is built from a PaintInfo with loopback thumbnail and zip URLs.
        PackDao.getInstance().saveLiked(LikedPaintInfo.buildPaintInfo(paint));
    }

    /** Starts the main screen and taps the Me tab. */
    private static MeFragment openMeTab() {
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        // Lets the first tab finish loading before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id("tab_item_me")).performClick();
        // A simulated second lets the fragment transaction and any delayed posts from the tab
        // switch finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MeFragment me = null;
        // The last MeFragment found is kept, and assertNotNull fails if the tap added none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        assertNotNull(me);
        return me;
    }

    /** A view id looked up by name (the class path's R may predate these layouts). */
    private static int id(String name) {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no id has that name, and findViewById(0) then finds
        // nothing.
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
}
