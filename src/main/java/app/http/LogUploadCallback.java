/*
 * Logs the outcome of an HTTP request at debug level under the log-upload tag, including both the
 * code and the message on failure.
 */
package app.http;

import app.wallpaper.framework.lib.util.log.LogTag;
import app.wallpaper.framework.lib.util.log.LogUtils;

public final class LogUploadCallback implements ResultCallback {

    @Override
    public void onError(int code, String message) {
        LogUtils.debug(LogTag.L_TAG_UP_LOG, "INFHttpUtils sendLogs ===> onError code: " + code + " message: " + message);
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.debug(LogTag.L_TAG_UP_LOG, "INFHttpUtils sendLogs ===> onSuccess data: " + data);
    }
}
