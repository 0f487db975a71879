/*
 * Gives typed reads from a private preferences file through the static Application context,
 * returning the caller's default when a key is missing.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.wallpaper.framework.lib.base.AppContext;

/**
 * Reads the app's one SharedPreferences file.
 */
public class PrefsStore {
    public static final String PREFS_NAME = "infsp";

    /**
     * Each read looks the file up again through AppContext.context, so the Application's onCreate
     * must have run first; while context is still null this throws a NullPointerException.
     */
    private static SharedPreferences getPrefs() {
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }
}
