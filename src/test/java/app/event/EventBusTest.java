/*
 * Tests that events reach only the listeners registered for their key, and how CallbackRegistry
 * handles null, duplicate and removed callbacks. Two tests use the static EventDispatcher.registry
 * through EventHelper.addListener, and the other two build their own CallbackRegistry.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EventBusTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records "key:bundle", so a dispatch without a bundle gives "bus-a:null".
     */
    private final EventListener listener = (key, bundle) -> events.add(key + ":" + bundle);

    @Test
    public void dispatchNotifiesEachListenerOfTheKey() {
        List<String> others = new ArrayList<>();
        EventHelper.addListener("bus-a", listener);
        EventHelper.addListener("bus-a", (key, bundle) -> others.add(key));
        EventHelper.addListener("bus-b", listener);
        EventDispatcher.dispatch("bus-a");
        assertEquals(Collections.singletonList("bus-a:null"), events);
        assertEquals(Collections.singletonList("bus-a"), others);
        EventDispatcher.registry.unregister(listener);
    }

    @Test
    public void registerKeepsOneEntryAndIgnoresNull() {
        CallbackRegistry registry = new CallbackRegistry();
        registry.register("k", null);
        // A null callback doesn't even create an entry for its key.
        assertFalse(registry.listeners.containsKey("k"));
        registry.register("k", listener);
        // Registering the same listener again leaves one entry, not two.
        registry.register("k", listener);
        assertEquals(1, registry.listeners.get("k").callbacks.size());
    }

    @Test
    public void unregisterRemovesFromEveryKeyAndDropsEmptyKeys() {
        EventListener other = (key, bundle) -> { };
        CallbackRegistry registry = new CallbackRegistry();
        registry.register("a", listener);
        registry.register("b", listener);
        registry.register("b", other);
        // One unregister call removes the listener under every key: "a" is left empty and is
        // dropped, while "b" keeps only other.
        registry.unregister(listener);
        assertEquals(Collections.singleton("b"), registry.listeners.keySet());
        assertEquals(Arrays.asList(other), registry.listeners.get("b").callbacks);
    }

    @Test
    public void unknownKeyDoesNothing() {
        EventHelper.addListener("bus-known", listener);
        // Dispatching a key with no listeners calls nothing and throws nothing.
        EventDispatcher.dispatch("bus-unknown");
        assertTrue(events.isEmpty());
        EventDispatcher.registry.unregister(listener);
    }
}
