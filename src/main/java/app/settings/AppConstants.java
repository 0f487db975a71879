/*
 * Holds the keep-alive job's delay, which tests compare to the scheduled latency.
 */
package app.settings;

public class AppConstants {
    // The keep-alive job's interval: 30 minutes
    public static final long keepAliveIntervalMs = 30 * 60 * 1000L;
}
