/*
 * Receives an event key and a Bundle, which EventDispatcher passes as null.
 */
package app.event;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String key, Bundle bundle);
}
