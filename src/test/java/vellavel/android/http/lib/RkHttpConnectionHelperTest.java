/*
 * Runs the request helpers against a local server that echoes each request. Each test sends a
 * task, waits for it, runs the main looper so the callback fires, then checks the recorded "code
 * body" text.
 */
package vellavel.android.http.lib;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static vellavel.android.http.lib.RkHttpConnectionHelper.*;
import static vellavel.android.http.lib.RkHttpRequestType.*;

import android.os.AsyncTask;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RkHttpConnectionHelperTest {

    /**
     * Holds a key with a space, a value "&" and a null value, to exercise encoding.
     */
    private Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Port 0 lets the system pick a free port.
     */
    private HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private String url = "http:/" + server.getAddress() + "/";
    private String answer;
    /**
     * Records the result as "code body" for the assertions.
     */
    private RkHttpCallback callback = (code, body) -> answer = code + " " + body;

    // Echoes the method, path, content type and body; 404 off "/".
    public RkHttpConnectionHelperTest() throws Exception {
        params.put("a b", "&");
        params.put("n", null);
        server.createContext("/", exchange -> {
            // Only the path "/" matches the end of url; "/no" gets 404. A length of 0 sends the
            // reply chunked.
            exchange.sendResponseHeaders(url.endsWith(exchange.getRequestURI().getPath()) ? 200 : 404, 0);
            // A missing Content-Type echoes as "null", and an empty body leaves a trailing space.
            exchange.getResponseBody().write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(exchange.getRequestBody().readAllBytes())).getBytes());
            exchange.close();
        });
        server.start();
    }

    /**
     * get waits for doInBackground; idleMainLooper then runs onPostExecute, which sets answer.
     */
    private String send(AsyncTask task) throws Exception {
        task.get();
        idleMainLooper();
        return answer;
    }

    @Test
    public void getAndDeleteSendParamsInQueryAndFailuresReachCallback() throws Exception {
        // The caller's header reaches the server, and the params appear only in the query.
        assertEquals("200 GET /?a+b=%26&n= text/x ", send(get(null, url, Collections.singletonMap("Content-Type", "text/x"), params, callback)));
        // A 404 still delivers its body, read from the error stream, together with the code.
        assertEquals("404 DELETE /no?a+b=%26&n= null ", send(delete(null, url + "no", null, params, callback)));
        server.stop(0);
        // With the server stopped, the connection fails, giving -1 and the exception text.
        assertTrue(send(get(null, url, null, null, callback)).startsWith("-1 java.net.ConnectException"));
    }

    @Test
    public void postAndPutSendParamsAsBody() throws Exception {
        assertEquals("200 PUT / application/x-www-form-urlencoded a+b=%26&n=", send(put(null, STRING_REQUEST, url, null, params, callback)));
        // The null param comes through as JSON null.
        assertEquals("200 POST / application/json {\"a b\":\"&\",\"n\":null}", send(post(null, JSON_REQUEST, url, null, params, callback)));
        params.put("f", new java.io.File("src/test/resources/robolectric.properties"));
        // The \1 back-reference checks that the closing delimiter uses the same boundary as the
        // header, and the file's bytes sit between its part header and that delimiter.
        assertTrue(send(post(null, MULTIPART_REQUEST, url, null, params, callback)).matches("(?s)200 POST / multipart/form-data; boundary=(\\S+) .*name=\"a b\"\r\n\r\n&\r\n.*filename=\"robolectric.properties\"\r\n\r\nsdk=35\n\r\n--\\1--\r\n"));
    }
}
