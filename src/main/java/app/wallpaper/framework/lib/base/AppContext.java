/*
 * Starts the app: it stores itself in a static field, then starts the keep-alive services and
 * syncs the keep-alive account.
 */
package app.wallpaper.framework.lib.base;

import android.app.Application;
import android.content.Context;

import app.keepalive.KeepAliveUtils;

/**
 * The app's Application. context is set first, since AccountHelper and PrefsStore read it.
 */
public class AppContext extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The services start before the account sync; both use the context stored just above.
        KeepAliveUtils.startKeepAliveServices(this);
        KeepAliveUtils.syncKeepAliveAccount();
    }
}
