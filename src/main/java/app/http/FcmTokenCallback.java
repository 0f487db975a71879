/*
 * Logs the outcome of an HTTP request at debug level under the FCM push tag; on failure only the
 * message is logged, not the code.
 */
package app.http;

import app.wallpaper.framework.lib.util.log.LogTag;
import app.wallpaper.framework.lib.util.log.LogUtils;

public final class FcmTokenCallback implements ResultCallback {

    @Override
    public void onError(int code, String message) {
        LogUtils.debug(LogTag.L_TAG_FCMPUSH, "INFHttpUtils sendFCMToken ===> onError message: " + message);
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.debug(LogTag.L_TAG_FCMPUSH, "INFHttpUtils sendFCMToken ===> onSuccess data: " + data);
    }
}
