/*
 * Checks ad caching and unit-id lookup in AdManager under Robolectric, draining the main looper
 * after loads so that load callbacks have run before the assertions. setUp drops the singleton and
 * clears StandIn.noFill, so each test builds a fresh manager and starts with ads filling.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import configstore.ConfigContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfigClient;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new manager, so caches from an earlier
        // test do not carry over.
        AdManager.instance = null;
        StandIn.noFill = false;
    }

    @After
    public void tearDown() {
        StandIn.noFill = false;
    }

    @Test
    public void noFillLeavesTheCachesEmpty() {
        StandIn.noFill = true;
        AdManager manager = AdManager.getInstance();
        String interstitialId = manager.getAdUnitId("event_enter_int_ad");
        String rewardedId = manager.getAdUnitId("event_enter_reward");
        manager.loadInterstitial(context, interstitialId);
        manager.loadRewarded(context, rewardedId);
        // Loads complete through the main looper; idling it runs their callbacks before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.hasInterstitial(interstitialId));
        assertFalse(manager.hasRewarded(rewardedId));

        // Once ads fill again, the same loads cache one ad each.
        StandIn.noFill = false;
        manager.loadInterstitial(context, interstitialId);
        manager.loadRewarded(context, rewardedId);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.hasInterstitial(interstitialId));
        assertTrue(manager.hasRewarded(rewardedId));
    }

    @Test
    public void aCachedInterstitialIsUsedOnce() {
        AdManager manager = AdManager.getInstance();
        String unitId = manager.getAdUnitId("event_quite_fill_int");
        manager.loadInterstitial(context, unitId);
        shadowOf(Looper.getMainLooper()).idle();
        // popInterstitial hands out the cached ad and removes it from the cache.
        InterstitialAd ad = manager.popInterstitial(unitId);
        assertNotNull(ad);
        assertFalse(manager.hasInterstitial(unitId));
        // getEventName maps the unit id back to the event key it was looked up with.
        assertEquals("event_quite_fill_int", manager.getEventName(unitId));
    }

    @Test
    public void aRemoteUnitIdOverridesTheBuiltInOne() throws Exception {
        JSONObject remote = new JSONObject().put("ad_event_enter_int_ad", "remote-unit");
        // A config placed in the remote client's defaults cache is read by getAdUnitId under the
        // ad_-prefixed event key.
        RemoteConfigClient.getInstance().defaultsCache.put(new ConfigContainer(remote, ConfigContainer.DEFAULT_FETCH_TIME,
                new JSONArray(), new JSONObject(), 0L, new JSONArray()));
        AdManager manager = AdManager.getInstance();
        assertEquals("remote-unit", manager.getAdUnitId("event_enter_int_ad"));
        // An empty remote value keeps the built-in id.
        assertEquals(manager.adUnitIds.get("event_enter_reward"), manager.getAdUnitId("event_enter_reward"));
        // A remote id is not in the built-in table, so its revenue is logged as UNKNOW.
        assertEquals("UNKNOW", manager.getEventName("remote-unit"));
        // Sets the remote value back to empty so that later tests in the same process get the
        // built-in id again.
        remote.put("ad_event_enter_int_ad", "");
        RemoteConfigClient.getInstance().defaultsCache.put(new ConfigContainer(remote, ConfigContainer.DEFAULT_FETCH_TIME,
                new JSONArray(), new JSONObject(), 0L, new JSONArray()));
    }

    @Test
    public void anEmptyUnitIdLoadsNothing() {
        AdManager manager = AdManager.getInstance();
        manager.loadInterstitial(context, "");
        // A null unit id for the banner, like the empty interstitial id, adds nothing to either
        // cache.
        manager.loadBanner(null, context, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.interstitialAds.isEmpty());
        assertTrue(manager.bannerViews.isEmpty());
    }
}
