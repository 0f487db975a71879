/*
 * Tests that EventHelper's counters and SubscriptionManager's flag come from PrefsStore's file
 * under their own keys. Missing keys read as 0 or false.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.EventHelper;
import app.subscription.SubscriptionManager;

/** The counters and the subscription flag, read from the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void countersReadTheirOwnKeysAndDefaultToZero() {
        // Each Robolectric test starts with empty preferences, so all three counters read their
        // default of 0.
        assertEquals(0, EventHelper.getInterstitialSearchIndex());
        assertEquals(0, EventHelper.getRewardedSearchIndex());
        assertEquals(0, EventHelper.getUserSessionCount());
        // Writing under PREFS_NAME reaches the same file PrefsStore reads, and commit writes at
        // once, so the reads below see the new values.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("infspk_ads_int_search_up_index", 1)
                .putInt("infspk_ads_rew_search_up_index", 2)
                .putInt("infspk_user_session_count", 3)
                .commit();
        // Distinct values 1, 2 and 3 show that each getter reads its own key and not another's.
        assertEquals(1, EventHelper.getInterstitialSearchIndex());
        assertEquals(2, EventHelper.getRewardedSearchIndex());
        assertEquals(3, EventHelper.getUserSessionCount());
    }

    @Test
    public void subscribedOnlyOnceTheFlagIsWritten() {
        assertFalse(SubscriptionManager.getInstance().isSubscribed());
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("infspk_is_subscribed", true)
                .commit();
        // The second call sees the flag written after the first, so isSubscribed reads the
        // preferences on each call.
        assertTrue(SubscriptionManager.getInstance().isSubscribed());
    }
}
