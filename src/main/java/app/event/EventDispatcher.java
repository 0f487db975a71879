package app.event;

public class EventDispatcher {
    public static final CallbackRegistry registry;

    static {
        registry = new CallbackRegistry();
    }

    /**
     * Notifies the listeners registered for str, always with a null Bundle. An unknown key does
     * nothing.
     */
    public static void dispatch(String str) {
        CallbackRegistry callbackRegistry = registry;
        CallbackRegistry.ListenerList listenerList;
        synchronized (callbackRegistry.listeners) {
            listenerList = callbackRegistry.listeners.get(str);
        }
        if (listenerList != null) {
            EventListener[] eventListenerArr;
            // Copy under lock so listeners are notified without holding it
            synchronized (listenerList) {
                int size = listenerList.callbacks.size();
                eventListenerArr = new EventListener[size];
                listenerList.callbacks.toArray(eventListenerArr);
            }
            // Listeners run on the calling thread. Adding or removing a listener during dispatch
            // doesn't change this pass.
            for (EventListener eventListener : eventListenerArr) {
                eventListener.onEvent(str, null);
            }
        }
    }
}
