/*
 * Tests the mock path that answers HTTP requests from stored files. It covers how a request's
 * method, host, path and query become a file name. It also covers how a file holding a raw HTTP
 * response is parsed into status, headers and body. The parser reads an in-memory stream, so no
 * asset file is opened. The ETag flag decides whether a request whose If-None-Match equals the
 * file's ETag gets a 304 without a body instead of the stored answer.
 */
package de.ixmevex.httpclient.requestmanager.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.Method;
import de.ixmevex.httpclient.requestmanager.OkHttpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockAssetsFileRequestHandlerTest {

    /**
     * A raw HTTP response with a status line, two headers, a blank line and a JSON body, using
     * CRLF line ends.
     */
    private static final String FILE = "HTTP/1.1 404 Not Found\r\nETag: \"v1\"\r\nContent-Type: application/json\r\n\r\n{\"error\":1}";

    private static HttpResponse parse(HttpRequest request, boolean handleEtag, String file) throws IOException {
        return MockAssetsFileRequestHandler.createResponseFromFileInputStream(request, handleEtag,
                new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void namesTheMockFileAfterMethodUrlAndQuery() throws Exception {
        HttpRequest request = new HttpRequest.Builder(Method.GET, Uri.parse("https://127.0.0.1/api/"), "vehicles/")
                .parameter("vin", "WAU 1").build();
        // The expected name is the method in lower case, then the host and the path segments
        // joined by underscores with the trailing slash dropped, then the query percent-encoded.
        // So the space in the VIN becomes %20.
        assertEquals("get_127.0.0.1_api_vehicles?vin=WAU%201", OkHttpUtil.getResponseFilename(request, null));
        assertEquals("post_127.0.0.1_login", OkHttpUtil.getResponseFilename(
                new HttpRequest.Builder(Method.POST, Uri.parse("http://127.0.0.1/login")).build(), null));
    }

    @Test
    public void parsesStatusHeadersAndBodyOfAMockFile() throws Exception {
        HttpRequest plain = new HttpRequest.Builder(Method.GET, Uri.parse("http://127.0.0.1/"), "status").build();
        HttpRequest conditional = new HttpRequest.Builder(Method.GET, Uri.parse("http://127.0.0.1/"), "status")
                .header("If-None-Match", "\"v1\"").build();

        HttpResponse response = parse(plain, true, FILE);
        assertEquals(HttpStatus.NOT_FOUND, response.getStatus());
        assertEquals(Collections.singletonList("\"v1\""), response.getHeaders().get("ETag"));
        assertEquals("{\"error\":1}", new String(response.getData(), StandardCharsets.UTF_8));

        // ETag handling is on and If-None-Match equals the file's "v1", so the stored 404 becomes
        // 304 with null data. With handling off, the file's own status is kept.
        HttpResponse notModified = parse(conditional, true, FILE);
        assertEquals(HttpStatus.NOT_MODIFIED, notModified.getStatus());
        assertNull(notModified.getData());
        assertEquals(HttpStatus.NOT_FOUND, parse(conditional, false, FILE).getStatus());

        // A status code without a matching constant is expected to fall back to OK rather than
        // fail.
        HttpResponse unknownCode = parse(plain, false, "HTTP/1.1 299 Odd\r\n\r\n{}");
        assertEquals(HttpStatus.OK, unknownCode.getStatus());

        // Content without an HTTP status line is served whole, line break included, as the body of
        // a 200 response.
        HttpResponse octets = parse(plain, false, "first line\nsecond");
        assertEquals(HttpStatus.OK, octets.getStatus());
        assertArrayEquals("first line\nsecond".getBytes(StandardCharsets.UTF_8), octets.getData());
    }
}
