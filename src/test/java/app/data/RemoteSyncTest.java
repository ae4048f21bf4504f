/*
 * Runs RemoteSync against the seeded cloud store under Robolectric. The main activity is started,
 * the main looper is idled so store queries and their callbacks finish, and results are read from
 * the Library fragment, the prefs and fresh store queries. ConfigEvents records the
 * ConfigChangeEvents posted on the EventBus, so tests can count content-set switches.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lannovio.color.colorpaint.SPMainActivity;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent;
import com.lannovio.color.colorpaint.data.bean.LogEvent;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AppUtils;
import app.ads.RemoteConfig;
import app.dao.PackDao;
import configstore.ConfigContainer;
import functions.HttpsCallable;
import remoteconfig.RemoteConfigClient;
import store.DocumentSnapshot;

/** The content set and event logging over the seeded cloud store. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSyncTest {

    public static class ConfigEvents {
        /**
         * Events in delivery order; the tests check its size and the first event's name.
         */
        final List<ConfigChangeEvent> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(ConfigChangeEvent event) {
            seen.add(event);
        }
    }

    /** Prefs and the pack table outlive a test here (process-wide singletons): start and end on content set 8. */
    @Before
    @After
    public void contentSet8() {
        AppUtils.putLongPref("user_custom_key", 8L);
        AppUtils.putBooleanPref("user_ok_key", false);
        AppUtils.putLongPref("launched_day", 0L);
        // Deletes every done_ pack a test may have saved, up to FINISHED of them, so the
        // finished-pack count does not carry over.
        for (int i = 0; i < FINISHED; i++) PackDao.getInstance().deletePack("done_" + i);
    }

    /**
     * Upper bound that finish_count must not exceed; it is also the number of done_ packs cleared.
     */
    private static final int FINISHED = 20;

    private static void idle() {
        // Two seconds of main-looper time lets delayed posts run as well as queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static PaintContainerFragment library(SPMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintContainerFragment) return (PaintContainerFragment) f;
        }
        throw new AssertionError("the Library tab is not shown");
    }

    private static List<String> categoryIds(PaintContainerFragment library) {
        List<String> ids = new ArrayList<>();
        for (Category c : library.items) ids.add(c.cId);
        return ids;
    }

    private static List<DocumentSnapshot> documents(String collection, String field, Object value) {
        List<DocumentSnapshot> found = new ArrayList<>();
        // Collects the matching documents in the success listener, which runs when the main looper
        // is idled just below.
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo(value, field).get(1)
                .addOnSuccessListener(result -> found.addAll(result.getDocuments()));
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void libraryCategoryQueryGivesTheSeededCategoriesBySort() {
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        idle();
        // Content set 8, from the prefs reset, gives a paint limit of 8.
        assertEquals(8L, RemoteSync.getPaintLimit());
        // Categories come in the seeded sort order, not alphabetical order.
        assertEquals(List.of("c_new", "c_animal", "c_flower"), categoryIds(library(main)));
    }

    @Test
    public void finishingEnoughPacksSwitchesTheContentSet() {
        ActivityController<SPMainActivity> main = Robolectric.buildActivity(SPMainActivity.class).setup();
        idle();
        PaintContainerFragment library = library(main.get());
        ConfigEvents events = new ConfigEvents();
        EventBus.getDefault().register(events);
        try {
            AppUtils.putLongPref("launched_day", 1L);
            long needed = RemoteConfig.getInstance().getLong("finish_count");
            // finish_count must fit within the done_ packs that the reset removes, and must be
            // above 1 so that the one-short check below is reached.
            assertTrue(needed > 1 && needed <= FINISHED);
            for (int i = 0; i < needed; i++) {
                PackInfo pack = new PackInfo();
                pack.imgId = "done_" + i;
                pack.status = PackInfo.STATUS_FINISHED;
                PackDao.getInstance().savePack(pack);
                // At this point packs 0 through needed - 2 are saved, for example 4 of a
                // finish_count of 5.
                if (i == needed - 2) {
                    // One short of finish_count: the content set stays.
                    RemoteSync.markUserOk();
                    assertEquals(8L, RemoteSync.getPaintLimit());
                    assertTrue(events.seen.isEmpty());
                }
            }
            // What ApplicationObserver.onStop runs each time the app leaves the foreground.
            RemoteSync.markUserOk();
            idle();

            // The switch moves to content set 100, posts exactly one country-changed event and
            // reloads the Library tab with that set's categories.
            assertEquals(100L, RemoteSync.getPaintLimit());
            assertEquals(1, events.seen.size());
            assertEquals(ConfigChangeEvent.COUNTRY_CHANGED_EVENT, events.seen.get(0).mName);
            assertEquals(List.of("c_art", "c_abstract"), categoryIds(library));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void referrerAnswerSwitchesTheContentSet() {
        ConfigEvents events = new ConfigEvents();
        EventBus.getDefault().register(events);
        try {
            // The "upreferer" function's answer (no server here: the stub returns what it is given).
            HttpsCallable.results.put("upreferer", new HashMap<>(Map.of("country", 100L)));
            RemoteSync.sendReferrer("utm_source=friend");
            idle();
            // The returned country becomes the content set, with one change event, as in the
            // finish-count path.
            assertEquals(100L, RemoteSync.getPaintLimit());
            assertEquals(1, events.seen.size());
        } finally {
            HttpsCallable.results.clear();
            EventBus.getDefault().unregister(events);
        }
    }

    private static void remoteValue(String key, String value) throws Exception {
        // Puts a one-key config into the remote client's defaults cache; the tests then read that
        // key through RemoteConfig.
        RemoteConfigClient.getInstance().defaultsCache.put(new ConfigContainer(
                new JSONObject(Collections.singletonMap(key, value)), ConfigContainer.DEFAULT_FETCH_TIME,
                new JSONArray(), new JSONObject(), 0L, new JSONArray()));
    }

    @Test
    public void nothingIsLoggedWhenShouldLogIsOff() throws Exception {
        // Counts are taken before and after, because the seeded store may already hold events for
        // this picture.
        int before = documents("event", "pid", "pix_003").size();
        remoteValue("should_log", "0");
        try {
            RemoteSync.logEvent(LogEvent.buildLog(LogEvent.TYPE_CLICK, "pix_003"));
            idle();
            assertEquals(before, documents("event", "pid", "pix_003").size());
        } finally {
            // Restored in finally, so later tests log again even if an assertion fails.
            remoteValue("should_log", "1");
        }
    }

    @Test
    public void finishedPaintIsLoggedAndCounted() {
        assertTrue(RemoteConfig.getInstance().getLong("should_log") > 0);
        List<String> before = new ArrayList<>();
        // Ids already present are remembered, so only the event added by this test is checked.
        for (DocumentSnapshot d : documents("event", "pid", "pix_002")) before.add(d.getId());
        // fCount is read first, so the check below is relative to the seeded value.
        long count = (Long) documents("paint", "imgId", "pix_002").get(0).get("fCount");

        RemoteSync.logEvent(LogEvent.buildLog(LogEvent.TYPE_FINISHED, "pix_002"));
        RemoteSync.incrementPaintCount("pix_002");
        idle();

        List<DocumentSnapshot> logged = documents("event", "pid", "pix_002");
        logged.removeIf(d -> before.contains(d.getId()));
        assertEquals(1, logged.size());
        DocumentSnapshot event = logged.get(0);
        assertEquals(20, event.getId().length());
        assertEquals(LogEvent.TYPE_FINISHED, event.get("type"));
        assertNotNull("the server time is set", event.get("time"));
        // incrementPaintCount adds exactly one to fCount on the paint document.
        assertEquals(count + 1, documents("paint", "imgId", "pix_002").get(0).get("fCount"));
    }
}
