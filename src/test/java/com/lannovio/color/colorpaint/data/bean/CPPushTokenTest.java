/*
 * Checks that CPPushToken.settingNotification uploads this device's messaging token to the
 * push_token collection with its extra fields, and that it records the upload time in preferences.
 */
package com.lannovio.color.colorpaint.data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppUtils;
import store.DocumentSnapshot;

@RunWith(RobolectricTestRunner.class)
public class CPPushTokenTest {

    /**
     * Filters with AppUtils.getUid() as the first argument and "uid" as the second, limited by
     * get(1). The list is returned only after idling the main looper, so the success listener has
     * had its turn.
     */
    private List<DocumentSnapshot> tokensOfThisUser() {
        List<DocumentSnapshot> found = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("push_token").whereEqualTo(AppUtils.getUid(), "uid").get(1)
                .addOnSuccessListener(result -> found.addAll(result.getDocuments()));
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void tokenIsUploadedWithCountryUidAndUuk() {
        // last_update is set to 0 so the final check can tell that a new, later time was written.
        AppUtils.putLongPref("last_update", 0L);
        CPPushToken.settingNotification();
        shadowOf(Looper.getMainLooper()).idle();

        // The token the messaging instance hands out, compared with the one stored in the
        // document.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        List<DocumentSnapshot> docs = tokensOfThisUser();
        assertEquals(1, docs.size());
        DocumentSnapshot doc = docs.get(0);
        assertEquals(token, doc.get("token"));
        // country is read as a Number and compared as a long, so it passes whatever integer type
        // it is stored as.
        assertEquals(8L, ((Number) doc.get("country")).longValue());
        assertEquals("91Fl10", doc.get("sta"));
        assertNotNull(doc.get("updateTime"));
        assertTrue("the upload time is remembered", AppUtils.getLongPref("last_update", 0L) > 0L);
    }
}
