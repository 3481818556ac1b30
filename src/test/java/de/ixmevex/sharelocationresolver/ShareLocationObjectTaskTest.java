/*
 * Resolves shared locations from intents and checks either the result or the error code. The task
 * runs on an address manager whose resolver puts every text address at latitude 40.0, longitude
 * 8.0 and hands coordinates back unchanged. Its handler runs posted work at once, so callbacks
 * arrive on the calling thread. A helper folds both callbacks into one future value, which is
 * either a location object or a boxed error code. The tests cover geo links with a labelled
 * coordinate, a plain coordinate, a text query and an encoded label, an intent with the wrong
 * action, and shared text whose short link redirects to a maps query.
 */
package de.ixmevex.sharelocationresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.AddressResolver;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.geokit.ResolvedAddress;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLocationObjectTaskTest {

  /** A geocoder that puts every address at one place and returns coordinates as they are. */
  private static final AddressResolver RESOLVER = new AddressResolver() {
    @Override
    public void resolveAddress(@NonNull String addressString, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      // The formatted address is the input string as given, which lets a test check which text the
      // task sent off for resolving.
      ResolvedAddress address = new ResolvedAddress(Coordinate.getCoordinate(40.0, 8.0), null, null);
      address.addValue(ResolvedAddress.Key.FORMATTED_ADDRESS, addressString);
      callback.onSuccess(Collections.singletonList(address));
    }

    @Override
    public void resolveCoordinate(@NonNull Coordinate coordinate, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      callback.onSuccess(Collections.singletonList(new ResolvedAddress(coordinate, null, null)));
    }

    @Override
    public void shutdown(boolean immediately) {
    }
  };

  private static final CompletionHandler DIRECT = new CompletionHandler() {
    @Override
    public void post(@NonNull Runnable runnable) {
      // Runs each runnable immediately, delayed ones included, so no test waits on a looper or a
      // timer.
      runnable.run();
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
      runnable.run();
    }
  };

  /**
   * JUnit creates a new instance for each test method, so each test gets its own task.
   */
  private final ShareLocationObjectTask task = new ShareLocationObjectTask(
      new AddressManager(RuntimeEnvironment.getApplication(), RESOLVER, DIRECT, new LanguageSpec(null, null), "share-test"));

  private Object resolve(Intent intent) throws Exception {
    // The future holds either the ShareLocationObject or the int error code boxed to Integer. The
    // 10-second get turns a missing callback into a TimeoutException.
    final CompletableFuture<Object> result = new CompletableFuture<>();
    task.resolveFromIntentInternal(intent, new ShareLocationObjectTask.ShareLocationCallback() {
      @Override
      public void onResult(@NonNull ShareLocationObject shareLocationObject) {
        result.complete(shareLocationObject);
      }

      @Override
      public void onError(int errorCode) {
        result.complete(errorCode);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void geoLinksGiveTheirCoordinateAndLabel() throws Exception {
    // The coordinate and the label in parentheses are taken from the q parameter, not from the 0,0
    // in the path.
    ShareLocationObject home = (ShareLocationObject) resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=48.137,11.575(Home)")));
    assertEquals("Home", home.getPoiTitle());
    assertEquals(48.137, home.getPoiCoordinate().getLatitude(), 1e-9);
    assertEquals(11.575, home.getPoiCoordinate().getLongitude(), 1e-9);

    // Without q, the coordinate comes from the path, and the zoom parameter yields no title.
    ShareLocationObject plain = (ShareLocationObject) resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.1,-11.5?z=12")));
    assertEquals(-11.5, plain.getPoiCoordinate().getLongitude(), 1e-9);
    assertNull(plain.getPoiTitle());

    // A q holding plain text instead of coordinates is expected to end in the RESOLVING_LOCATION
    // error.
    assertEquals(ShareLocationObjectTask.ShareLocationErrorCode.RESOLVING_LOCATION,
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Marienplatz"))));
    // An edit intent with no data is rejected as invalid.
    assertEquals(ShareLocationObjectTask.ShareLocationErrorCode.INTENT_INVALID, resolve(new Intent(Intent.ACTION_EDIT)));
  }

  @Test
  public void geoLinkWithAnEncodedQueryGivesItsCoordinate() throws Exception {
    // The label is percent-encoded, and the coordinate from the path must still come through.
    ShareLocationObject car = (ShareLocationObject) resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.1,11.5?label=My%20Car")));
    assertEquals(11.5, car.getPoiCoordinate().getLongitude(), 1e-9);
  }

  @Test
  public void sharedTextWithAShortLinkFollowsItToTheMapsQuery() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/pin", exchange -> {
      // Status 302 with a Location header and a length of -1 sends no body, so the task must
      // follow the redirect to find the query.
      exchange.getResponseHeaders().add("Location", "https://maps.google.com/maps?q=Hauptstrasse+1,+Ingolstadt");
      exchange.sendResponseHeaders(302, -1);
      exchange.close();
    });
    server.start();
    try {
      Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
      // The first line of the text is expected to become the title, and the link sits on the last
      // line.
      final String text = "Cafe Roma\nHauptstrasse 1\nhttp://127.0.0.1:" + server.getAddress().getPort() + "/pin";
      // The code reads the shared text from ClipData.toString(), which printed it as "{T:...}" on the
      // platform of the time (API 28); newer platforms print only its length.
      intent.setClipData(new ClipData(ClipData.newPlainText("share", text)) {
        @Override
        public String toString() {
          return "ClipData { text/plain \"share\" {T:" + text + "} }";
        }
      });

      ShareLocationObject cafe = (ShareLocationObject) resolve(intent);

      assertEquals("Cafe Roma", cafe.getPoiTitle());
      // The address is expected from the redirect's q parameter with plus signs turned into
      // spaces. The latitude of 40.0 shows that it went through the resolver.
      assertEquals("Hauptstrasse 1, Ingolstadt", cafe.getAddress().getValue(ResolvedAddress.Key.FORMATTED_ADDRESS));
      assertEquals(40.0, cafe.getPoiCoordinate().getLatitude(), 1e-9);
    } finally {
      server.stop(0);
    }
  }
}
