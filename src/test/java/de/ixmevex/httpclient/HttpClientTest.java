/*
 * Tests the HTTP client's request pipeline against a local server with four fixed endpoints. A
 * NameRequest runs through the client, and its hooks decide the outcome: accepted statuses go to
 * createResult, and other known statuses go to createError. Rejected or unreadable responses go to
 * the HttpException overload of getConnectorError. The execute helper blocks on a latch until a
 * callback fires and returns either an ok string or the TestError, so each assertion shows which
 * path a response took. A separate test checks that copying a built request into a new builder
 * leaves the original's headers and parameters unchanged.
 */
package de.ixmevex.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    /** The connector error of the test requests: carries the server's error code or the transport exception. */
    static class TestError extends Exception implements ConnectorError {
        TestError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** GETs an endpoint; success decodes "name", an error decodes "error". */
    static class NameRequest extends Request<String, String, TestError> {
        private final Uri baseUrl;
        private final String endpoint;
        /**
         * Empty when no statuses were passed, which makes getAcceptedHttpStatus fall back to the
         * base class defaults.
         */
        private final HttpStatus[] accepted;

        NameRequest(Uri baseUrl, String endpoint, HttpStatus... accepted) {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.accepted = accepted;
        }

        @NonNull
        @Override
        protected HttpRequest request(@Nullable Map<String, String> additionalHeaders) throws Exception {
            return new HttpRequest.Builder(Method.GET, baseUrl, endpoint).build();
        }

        @NonNull
        @Override
        protected HttpStatus[] getAcceptedHttpStatus() {
            return accepted.length > 0 ? accepted : super.getAcceptedHttpStatus();
        }

        @Nullable
        @Override
        protected String createResult(@NonNull HttpResponse response) throws Exception {
            // A 204 has no body to decode, so the result is null and the helper reports ok:null.
            return response.getStatus() == HttpStatus.NO_CONTENT ? null : JSON.decode(Encodable.STRING, response.getDataAsJson(), "name");
        }

        @NonNull
        @Override
        protected String createError(@NonNull HttpResponse response) throws Exception {
            // Prefixes the numeric status, so a 404 carrying the error no such user becomes 404:no
            // such user.
            return response.getStatus().getStatusCode() + ":" + JSON.decode(Encodable.STRING, response.getDataAsJson(), "error");
        }

        @Nullable
        @Override
        protected TestError getConnectorError(@NonNull String error) {
            // Turns the string built by createError into the error's message, with no cause.
            return new TestError(error, null);
        }

        @NonNull
        @Override
        protected TestError getConnectorError(@NonNull HttpException e) {
            // Used when the response is rejected outside createError; the fixed message transport
            // and the kept cause let the tests tell this path apart.
            return new TestError("transport", e);
        }

        @NonNull
        @Override
        protected Class<TestError> getConnectorErrorClass() {
            return TestError.class;
        }
    }

    private HttpServer server;
    private HttpClient httpClient;
    private Uri baseUrl;

    private static void respond(HttpServer server, String path, final int status, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // A length of -1 tells the server that no body follows, which the 204 endpoint
                // needs; 0 would instead mean a chunked body of unknown length.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        respond(server, "/user", 200, "{\"name\":\"Anna\"}");
        respond(server, "/empty", 204, "");
        respond(server, "/missing", 404, "{\"error\":\"no such user\"}");
        // A status of 299 is in the success range but is not a standard status.
        respond(server, "/odd", 299, "{\"name\":\"Anna\"}");
        server.start();
        baseUrl = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort());
        httpClient = new HttpClient(new WebRequestManager.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        httpClient.stop(true);
        server.stop(0);
    }

    private Object execute(NameRequest request) throws InterruptedException {
        // A one-element array holds the outcome because the anonymous callback can only capture
        // effectively final locals.
        final Object[] outcome = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The handler runs each callback at once on whichever thread delivers it, so the latch is
        // what makes the test wait.
        httpClient.executeRequest(request, new CompletionHandler() {
            @Override
            public void post(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
                runnable.run();
            }
        }, new AsyncCallback<String, TestError>() {
            @Override
            public void onSuccess(@Nullable String result) {
                outcome[0] = "ok:" + result;
                done.countDown();
            }

            @Override
            public void onError(@NonNull TestError error) {
                outcome[0] = error;
                done.countDown();
            }
        });
        // Fails the test if no callback fires within ten seconds, instead of returning a null
        // outcome.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }

    @Test
    public void acceptedStatusesGiveResultsAndOthersTheDecodedError() throws InterruptedException {
        assertEquals("ok:Anna", execute(new NameRequest(baseUrl, "user")));
        assertEquals("ok:null", execute(new NameRequest(baseUrl, "empty", HttpStatus.OK, HttpStatus.NO_CONTENT)));

        // Without NO_CONTENT in the accepted list, the default statuses reject the 204, and the
        // failure comes through the transport path rather than createError.
        TestError notAccepted = (TestError) execute(new NameRequest(baseUrl, "empty"));
        assertEquals("transport", notAccepted.getMessage());

        TestError notFound = (TestError) execute(new NameRequest(baseUrl, "missing"));
        // A 404 reaches createError and then the string overload of getConnectorError.
        assertEquals("404:no such user", notFound.getMessage());

        TestError unknownStatus = (TestError) execute(new NameRequest(baseUrl, "odd"));
        // The nonstandard 299 is wrapped as an invalid-response cause of the transport error.
        assertTrue(unknownStatus.getCause() instanceof HttpInvalidResponseException);
    }

    @Test
    public void aRequestBuiltFromAnotherLeavesThatOneAsItWas() throws Exception {
        HttpRequest request = new HttpRequest.Builder(Method.GET, baseUrl, "user").header("Accept-Language", "de").parameter("id", "1").build();
        // The builder for the copy gets its own header and parameter, and the assertion below
        // shows that neither leaks into the original request.
        new HttpRequest.Builder(request).header("Authorization", "Bearer A1").parameter("page", "2").build();
        assertEquals("{Accept-Language=de} {id=1}", request.getHeaders() + " " + request.getParameters());
    }
}
