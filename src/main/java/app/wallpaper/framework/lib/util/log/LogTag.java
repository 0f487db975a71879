/*
 * Holds the tag strings that log calls and tests use to pick out log lines by feature.
 */
package app.wallpaper.framework.lib.util.log;

public class LogTag {
    public static final String L_TAG_FCMPUSH = "INF_FCMPUSH";
    public static final String L_TAG_UP_LOG = "INF_UP_LOG";
    public static final String L_TAG_FOREGROUND = "INF_FOREGROUND";
    public static final String L_TAG_KEEP_ALIVE = "INF_KEEP_ALIVE";
}
