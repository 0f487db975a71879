/*
 * A lazily created singleton that reports whether the user is subscribed by reading a stored
 * boolean flag, passing false as the default.
 */
package app.subscription;

import app.util.PrefsStore;

public class SubscriptionManager {
    public static volatile SubscriptionManager instance;

    public static SubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    public boolean isSubscribed() {
        return PrefsStore.getBoolean("infspk_is_subscribed", false);
    }
}
