package app.event;

public class EventDispatcher {
    public static final CallbackRegistry registry;

    static {
        registry = new CallbackRegistry();
    }

    /**
     * Notifies the listeners registered for key, always with a null Bundle. An unknown key does
     * nothing.
     */
    public static void dispatch(String key) {
        CallbackRegistry callbackRegistry = registry;
        CallbackRegistry.ListenerList listenerList;
        synchronized (callbackRegistry.listeners) {
            listenerList = callbackRegistry.listeners.get(key);
        }
        if (listenerList != null) {
            EventListener[] eventListeners;
            // Copy under lock so listeners are notified without holding it
            synchronized (listenerList) {
                int size = listenerList.callbacks.size();
                eventListeners = new EventListener[size];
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
