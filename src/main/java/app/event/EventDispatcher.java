package app.event;

public class EventDispatcher {
    public static final CallbackRegistry registry = new CallbackRegistry();

    /**
     * Notifies the listeners registered for key, always with a null Bundle. An unknown key does
     * nothing.
     */
    public static void dispatch(String key) {
        CallbackRegistry.ListenerList listenerList;
        synchronized (registry.listeners) {
            listenerList = registry.listeners.get(key);
        }
        if (listenerList != null) {
            EventListener[] eventListeners;
            // Copy under lock so listeners are notified without holding it
            synchronized (listenerList) {
                eventListeners = new EventListener[listenerList.callbacks.size()];
                listenerList.callbacks.toArray(eventListeners);
            }
            // Listeners run on the calling thread. Adding or removing a listener during dispatch
            // doesn't change this pass.
            for (EventListener eventListener : eventListeners) {
                eventListener.onEvent(key, null);
            }
        }
    }
}
