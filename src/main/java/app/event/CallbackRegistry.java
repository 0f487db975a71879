/*
 * Maps each string key to a list of event listeners, locking the map and each list on their own
 * monitors. register creates a key's list on first use, unregister removes a listener from every
 * key, and EventDispatcher reads the same map to notify listeners.
 */
package app.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CallbackRegistry {
    public final HashMap<String, ListenerList> listeners = new HashMap<>();

    /**
     * A null listener is ignored, and a listener already in the key's list is not added again, so
     * registering the same one twice leaves one entry.
     */
    public void register(String key, EventListener eventListener) {
        if (eventListener == null) {
            return;
        }
        synchronized (listeners) {
            ListenerList listenerList = listeners.get(key);
            if (listenerList == null) {
                listenerList = new ListenerList();
                listeners.put(key, listenerList);
            }
            synchronized (listenerList) {
                if (!listenerList.callbacks.contains(eventListener)) {
                    listenerList.callbacks.add(eventListener);
                }
            }
        }
    }

    public void unregister(EventListener eventListener) {
        synchronized (listeners) {
            Iterator<Map.Entry<String, ListenerList>> iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ListenerList> entry = iterator.next();
                ListenerList listenerList = entry.getValue();
                synchronized (listenerList) {
                    listenerList.callbacks.remove(eventListener);
                }
                if (listenerList.callbacks.isEmpty()) {
                    // Removing through the iterator drops keys left with no listeners without
                    // breaking the loop over the entry set.
                    iterator.remove();
                }
            }
        }
    }

    public class ListenerList {
        public final List<EventListener> callbacks;

        public ListenerList() {
            this.callbacks = new ArrayList<>();
        }
    }
}
