/*
 * Reports a request's result: a code and message on failure, or the body text on success.
 */
package app.http;

public interface ResultCallback {
    void onError(int code, String message);

    void onSuccess(String data);
}
