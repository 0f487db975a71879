/*
 * Tests that HttpUtils posts JSON and reports the result through ResultCallback. A 2xx reply is
 * reported as onSuccess with the body; a non-2xx reply gives the status code and reason; a
 * transport failure gives code 400. The client switches between a TLS setup and a plain one to
 * match the URL's scheme. Each test waits on a queue because postJson reports on another thread.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.wallpaper.framework.lib.util.log.LogTag;
import okhttp3.ConnectionSpec;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * As a JUnit rule, MockWebServer starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final ResultCallback recorder = new ResultCallback() {
        @Override
        public void onError(int code, String message) {
            results.add(code + " " + message);
        }

        @Override
        public void onSuccess(String data) {
            results.add("ok " + data);
        }
    };

    @Before
    public void resetClient() {
        // Clearing the singleton makes each test build a fresh client, so which client is in use
        // can't carry over from another test.
        HttpUtils.instance = null;
    }

    private String post(String url) throws InterruptedException {
        HttpUtils.getInstance().postJson(url, "{\"a\":1}", recorder);
        // Waits up to 10 seconds for the callback; a null result means it never fired.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void postsJsonAndPassesOnTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));
        assertEquals("ok done", post(server.url("/token").toString()));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void nonSuccessStatusGivesCodeAndReason() throws Exception {
        // The custom status line gives the reason "Busy", which arrives as the error message: "503
        // Busy".
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 503 Busy"));
        assertEquals("503 Busy", post(server.url("/").toString()));
    }

    @Test
    public void clientSwapsWithTheSchemeAndTransportFailureIs400() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the https post fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A connection failure reaches onError with code 400 and some message, so only the prefix
        // is checked.
        assertTrue(post("https://127.0.0.1:" + closedPort + "/").startsWith("400 "));
        // The https URL keeps or selects the client whose connection specs include MODERN_TLS.
        assertFalse(HttpUtils.getInstance().usingPlainClient);
        assertTrue(HttpUtils.getInstance().client.connectionSpecs().contains(ConnectionSpec.MODERN_TLS));

        server.enqueue(new MockResponse());
        // An empty body still counts as success, giving "ok " with a trailing space.
        assertEquals("ok ", post(server.url("/").toString()));
        // The plain http URL switches to the plain client, whose specs lack COMPATIBLE_TLS.
        assertTrue(HttpUtils.getInstance().usingPlainClient);
        assertFalse(HttpUtils.getInstance().client.connectionSpecs().contains(ConnectionSpec.COMPATIBLE_TLS));
    }

    @Test
    public void callbacksLogEachOutcome() throws Exception {
        server.enqueue(new MockResponse().setBody("sent"));
        // Responses are served in queue order: the first post gets "sent" and the second gets
        // status 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        HttpUtils.getInstance().postJson(server.url("/fcm").toString(), "{}", new FcmTokenCallback());
        assertTrue(waitForLog(LogTag.L_TAG_FCMPUSH, "onSuccess data: sent"));
        HttpUtils.getInstance().postJson(server.url("/logs").toString(), "{}", new LogUploadCallback());
        assertTrue(waitForLog(LogTag.L_TAG_UP_LOG, "onError code: 500"));
    }

    /**
     * Polls the captured log for this tag up to 100 times, sleeping 100 ms between checks, so it
     * waits about 10 seconds before giving up.
     */
    private static boolean waitForLog(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
