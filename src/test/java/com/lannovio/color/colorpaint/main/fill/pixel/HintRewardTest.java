package com.lannovio.color.colorpaint.main.fill.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.StandIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.ads3.AdManager;
import hint.HintCounter;
import router.RouteBuilder;
import store.DocumentSnapshot;

/**
 * The hint button of the pixel colouring screen with no hints left: it goes to the rewarded ad
 * (through the stubbed ad SDK), and the reward becomes a hint; with no ad to be had, it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class HintRewardTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        StandIn.noFill = false;
        AdManager.instance = null;
    }

    @After
    public void tearDown() {
        StandIn.noFill = false;
    }

    /** Opens pix_001 through the router as a list does, selects its first colour and uses up the hints. */
    private static SPPixFillColorActivity openWithNoHints() throws Exception {
        AtomicReference<PaintInfo> paint = new AtomicReference<>();
        FirebaseFirestore.getInstance().collection("paint").whereEqualTo("pix_001", "imgId").get(1)
                .addOnSuccessListener(page -> {
                    for (DocumentSnapshot snap : page) {
                        paint.set(snap.toObject(PaintInfo.class));
                    }
                });
        for (int i = 0; i < 100 && paint.get() == null; i++) {
            idle(50);
        }
        assertNotNull(paint.get());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        RouteBuilder route = new RouteBuilder(app, 3);
        route.path = "/main/paint/pix";
        route.group = "type_activity";
        route.withObject(paint.get(), "paintInfo");
        route.navigate(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SPPixFillColorActivity activity = Robolectric.buildActivity(SPPixFillColorActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && activity.colorAdapter.getItemCount() == 0; i++) {
            Thread.sleep(25);
            idle(25);
        }
        idle(1000);
        assertTrue("palette loaded " + SPPixFillColorActivityTest.loadErrors(), activity.colorAdapter.getItemCount() > 0);
        activity.colorRecyclerView.measure(0, 0);
        activity.colorRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        while (HintCounter.getInstance().count() > 0) {
            HintCounter.getInstance().consume();
        }
        activity.updateHintCount();
        return activity;
    }

    @Test
    public void hintWithNoneLeftPlaysTheRewardedAdAndAddsTheHint() throws Exception {
        SPPixFillColorActivity activity = openWithNoHints();
        View tip = activity.tipButton;
        String hintUnit = AdManager.getInstance().getAdUnitId("event_get_hint_reward");

        // No hint ad is cached yet: the tap says so and fetches one.
        tip.performClick();
        idle(100);
        assertTrue(AdManager.getInstance().hasRewarded(hintUnit));

        // Now the tap plays the rewarded ad; its reward is one hint, used at once on the selected colour
        // (the presenter counts it, then the screen consumes it when the ad closes).
        tip.performClick();
        assertFalse("the cached ad is taken", AdManager.getInstance().hasRewarded(hintUnit));
        idle(100);
        assertTrue("the reward was earned", activity.presenter.rewardEarned);
        assertFalse(activity.presenter.rewardPending);
        assertEquals("the rewarded hint was used at once", 0, HintCounter.getInstance().count());

        // The extra-hint offer plays the next ad and keeps its two hints.
        activity.extraHintView.performClick();
        idle(100);
        assertEquals(2, HintCounter.getInstance().count());
        assertEquals("2", activity.promotCountTv.getText().toString());
    }

    @Test
    public void withNoAdToBeHadTheHintButtonSaysSo() throws Exception {
        StandIn.noFill = true;
        SPPixFillColorActivity activity = openWithNoHints();
        View tip = activity.tipButton;
        tip.performClick();
        idle(100);
        tip.performClick();
        idle(100);
        assertEquals(activity.getString(activity.getResources().getIdentifier("ad_load_failed", "string", activity.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.getInstance().hasRewarded(AdManager.getInstance().getAdUnitId("event_get_hint_reward")));
        assertEquals(0, HintCounter.getInstance().count());
        assertEquals("Ad", activity.promotCountTv.getText().toString());
    }
}
