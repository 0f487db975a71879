/*
 * A lazily created singleton that posts JSON bodies asynchronously with OkHttp and reports results
 * through a ResultCallback. It keeps one client and rebuilds it whenever the request URL switches
 * between an https and a non-https scheme, so https requests go through a client limited to the
 * modern and compatible TLS connection specs. Both clients use 20-second connect and read
 * timeouts.
 */
package app.http;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile HttpUtils instance;
    public OkHttpClient client;
    // true while the client without explicit connection specs is in use
    public boolean usingPlainClient = true;

    public HttpUtils() {
        // usingPlainClient starts true, so the first client never has explicit connection specs.
        this.client = usingPlainClient ? createClient() : createTlsClient();
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public final OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
    }

    public final OkHttpClient createTlsClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
                .build();
    }

    public void postJson(String url, String jsonString, ResultCallback resultCallback) {
        // Swap the client when the URL scheme changes between https and plain
        if (url.startsWith("https") && usingPlainClient) {
            usingPlainClient = false;
            client = createTlsClient();
        }
        if (!url.startsWith("https") && !usingPlainClient) {
            usingPlainClient = true;
            client = createClient();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                .build();
        // enqueue returns at once, and the callbacks below run on an OkHttp worker thread rather
        // than on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures have no HTTP status, so they are reported with code 400 and the
                // exception message.
                resultCallback.onError(400, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // A missing body is reported as an empty string; reading the body with
                    // string() also closes it.
                    resultCallback.onSuccess(body == null ? "" : body.string());
                } else {
                    // A non-2xx response is closed without reading its body, then reported with
                    // its HTTP status code and reason phrase.
                    response.close();
                    resultCallback.onError(response.code(), response.message());
                }
            }
        });
    }
}
