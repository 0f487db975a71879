/*
 * Registers listeners with EventDispatcher's shared registry while holding the EventDispatcher
 * class lock, and reads stored counters from PrefsStore, passing 0 as the default.
 */
package app.event;

import app.util.PrefsStore;

public class EventHelper {
    public static void addListener(String key, EventListener eventListener) {
        synchronized (EventDispatcher.class) {
            EventDispatcher.registry.register(key, eventListener);
        }
    }

    public static int getInterstitialSearchIndex() {
        return PrefsStore.getInt("infspk_ads_int_search_up_index", 0);
    }

    public static int getRewardedSearchIndex() {
        return PrefsStore.getInt("infspk_ads_rew_search_up_index", 0);
    }

    public static int getUserSessionCount() {
        return PrefsStore.getInt("infspk_user_session_count", 0);
    }
}
