/*
 * Checks dealer search against a local HTTP server whose single handler logs each request URI and
 * answers with whatever status and body the test last set. Each test sets the body, then calls the
 * search helper, which turns the callback into a returned value. It then inspects the recorded
 * request and either the mapped dealers or the exception. Callbacks run on the thread that
 * delivers them, because the completion handler executes every posted runnable at once.
 */
package de.ixmevex.audidealersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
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
public class DealerSearchTest {

  /**
   * Runs each runnable at once on the calling thread, and postDelayed ignores the delay, so no
   * callback here waits on a looper.
   */
  private static final CompletionHandler DIRECT = new CompletionHandler() {
    @Override
    public void post(@NonNull Runnable runnable) {
      runnable.run();
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
      runnable.run();
    }
  };

  private HttpServer server;
  /**
   * Filled by the server handler with one entry per request received; JUnit creates a new test
   * object for each test, so every test starts with an empty list.
   */
  private final List<String> requests = new ArrayList<>();
  private int status = 200;
  /**
   * Must be set before a search runs, because the handler calls getBytes on it and a null body
   * fails inside the server instead of producing a response.
   */
  private String body;
  private DealerSearch dealerSearch;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free loopback port, which is read back when the base URI is
    // built; a backlog of 0 uses the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      requests.add(exchange.getRequestURI().toString());
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    HttpClient httpClient = new HttpClient(new WebRequestManager.Builder(RuntimeEnvironment.getApplication()).build());
    // The base URI points at the local server, so the paths asserted below are exactly what the
    // client builds from the market and the brand.
    dealerSearch = new DealerSearch(httpClient, Uri.parse("http://127.0.0.1:" + server.getAddress().getPort()),
        "client-1", Market.GERMANY, DealerSearch.Brand.AUDI, DIRECT);
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  /**
   * Completes one future with either the dealer array or the error, so the caller casts to
   * whichever it expects; get throws a TimeoutException if neither callback fires within ten
   * seconds.
   */
  private Object search(Coordinate location) throws Exception {
    final CompletableFuture<Object> result = new CompletableFuture<>();
    dealerSearch.search(null, location, new AsyncCallback<Dealer[], DealerSearchException>() {
      @Override
      public void onSuccess(@Nullable Dealer[] dealers) {
        result.complete(dealers);
      }

      @Override
      public void onError(@NonNull DealerSearchException error) {
        result.complete(error);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void dealersAroundALocation() throws Exception {
    body = "{\"partners\":[{\"kvpsid\":\"DEU01234\",\"name\":\"Audi Zentrum\",\"countryCode\":\"DEU\","
        + "\"services\":[\"sales\",\"service\"],\"vcardURL\":\"vcard/DEU01234\"}]}";

    Dealer[] dealers = (Dealer[]) search(new Coordinate(48.7665, 11.4258));

    assertEquals(1, requests.size());
    // Decoded first so the comma in the coordinate pair matches whether or not the client
    // percent-encodes it.
    String request = Uri.decode(requests.get(0));
    assertTrue(request, request.startsWith("/api/json/v2/audi-DEU/geo?"));
    assertTrue(request, request.contains("q=48.7665,11.4258"));
    assertTrue(request, request.contains("clientId=client-1"));
    assertEquals(1, dealers.length);
    assertEquals("DEU01234", dealers[0].getId());
    // The country code DEU in the answer maps to the GERMANY market, and the lowercase service
    // entry maps to Service.SERVICE.
    assertEquals(Market.GERMANY, dealers[0].getCountry());
    assertTrue(dealers[0].getServices().contains(Dealer.Service.SERVICE));
  }

  @Test
  public void eachDealerStoresItsOwnUnknownAppointmentMode() throws Exception {
    body = "{\"partners\":[{\"kvpsid\":\"DEU05351\",\"name\":\"Autohaus Donautal\",\"serviceAppointment\":\"WEB\"},"
        + "{\"kvpsid\":\"DEU05400\",\"name\":\"Autohaus Altmuehl\",\"serviceAppointment\":\"MAIL\"}]}";

    Dealer[] dealers = (Dealer[]) search(new Coordinate(48.7665, 11.4258));

    // The first dealer goes through a serialize and deserialize round trip while the second is
    // read directly, so each must keep its own unknown appointment value.
    Dealer stored = Dealer.Deserializer.deserialize(dealers[0].serialize());
    assertEquals("WEB", stored.serialize().getJSONObject("serviceAppointmentMode").getString("unknownValue"));
    assertEquals("MAIL", dealers[1].serialize().getJSONObject("serviceAppointmentMode").getString("unknownValue"));
  }

  @Test
  public void returnCodesOfTheServerBecomeTheirExceptions() throws Exception {
    // The status stays 400 for both searches, so only the returnCode in the body decides which
    // exception the callback gets.
    status = 400;
    body = "{\"meta\":{\"returnCode\":\"INVALID_GEO_PARAMS\"}}";
    assertTrue(search(new Coordinate(91.0, 0.0)) instanceof DealerSearchInvalidLocationException);

    // Any return code other than INVALID_GEO_PARAMS falls back to the generic server exception.
    body = "{\"meta\":{\"returnCode\":\"SOMETHING_ELSE\"}}";
    assertTrue(search(new Coordinate(1.0, 0.0)) instanceof DealerSearchServerException);
  }
}
