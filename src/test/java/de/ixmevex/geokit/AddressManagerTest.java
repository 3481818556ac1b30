/*
 * Tests how AddressManager caches results from an AddressResolver. RecordingResolver logs each
 * lookup, so the tests can count how often the manager falls through to it. The first test shows
 * that a repeated address, even with surrounding spaces, is served from the cache, while a manager
 * with the same name and another LanguageSpec looks it up again. The second shows that one
 * particular location string is resolved by coordinate, and that the answer is cached too.
 */
package de.ixmevex.geokit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;

import java.util.ArrayList;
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
public class AddressManagerTest {

  /** A geocoder that answers every lookup with one address in Germany and records what it was asked. */
  static class RecordingResolver implements AddressResolver {
    /**
     * Holds address strings as given and coordinates as "latitude,longitude" built by string
     * concatenation, in the order they were asked.
     */
    final List<String> asked = new ArrayList<>();

    /**
     * The answer is one address at the given point with only the country set.
     */
    private void answer(double latitude, double longitude, AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      ResolvedAddress address = new ResolvedAddress(Coordinate.getCoordinate(latitude, longitude), null, null);
      address.addValue(ResolvedAddress.Key.COUNTRY, "Germany");
      callback.onSuccess(Collections.singletonList(address));
    }

    @Override
    public void resolveAddress(@NonNull String addressString, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      asked.add(addressString);
      // Every address resolves to the same coordinate, so any decoded result can be checked
      // against 52.52.
      answer(52.52, 13.40, callback);
    }

    @Override
    public void resolveCoordinate(@NonNull Coordinate coordinate, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      asked.add(coordinate.getLatitude() + "," + coordinate.getLongitude());
      // Echoes the asked coordinate back, so the result's longitude equals the one looked up.
      answer(coordinate.getLatitude(), coordinate.getLongitude(), callback);
    }

    @Override
    public void shutdown(boolean immediately) {
    }
  }

  /**
   * Runs callbacks inline; the test still waits on a future in case the manager answers from
   * another thread.
   */
  static final CompletionHandler DIRECT = new CompletionHandler() {
    @Override
    public void post(@NonNull Runnable runnable) {
      runnable.run();
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
      runnable.run();
    }
  };

  /**
   * The future completes with the result or with the error. get wraps an error in an
   * ExecutionException and gives up after 10 seconds.
   */
  private static List<ResolvedAddress> decode(AddressManager manager, String address, int max) throws Exception {
    final CompletableFuture<List<ResolvedAddress>> future = new CompletableFuture<>();
    manager.decodeAddress(address, max, new AsyncCallback<List<ResolvedAddress>, Exception>() {
      @Override
      public void onSuccess(@Nullable List<ResolvedAddress> result) {
        future.complete(result);
      }

      @Override
      public void onError(@NonNull Exception error) {
        future.completeExceptionally(error);
      }
    });
    return future.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void addressesAreResolvedOnceThenServedFromTheCache() throws Exception {
    RecordingResolver resolver = new RecordingResolver();
    AddressManager manager = new AddressManager(RuntimeEnvironment.getApplication(), resolver, DIRECT,
        new LanguageSpec("de", "DE"), "cache-test");

    assertEquals("Germany", decode(manager, "Berlin", 1).get(0).getCountry());
    // The surrounding spaces still hit the cached "Berlin" entry: the resolver count stays at 1,
    // and the coordinate and country come back intact.
    List<ResolvedAddress> cached = decode(manager, " Berlin ", 1);
    assertEquals(1, resolver.asked.size());
    assertEquals(52.52, cached.get(0).getCoordinate().getLatitude(), 1e-9);
    assertEquals("Germany", cached.get(0).getCountry());

    // Same name, other language: the de-DE entry is not reused, so the resolver is asked a second
    // time.
    AddressManager english = new AddressManager(RuntimeEnvironment.getApplication(), resolver, DIRECT,
        new LanguageSpec("en", "GB"), "cache-test");
    decode(english, "Berlin", 1);
    assertEquals(2, resolver.asked.size());
  }

  @Test
  public void customLocationsAreLookedUpByTheirCoordinate() throws Exception {
    RecordingResolver resolver = new RecordingResolver();
    // Built without a language or name, unlike the cache test.
    AddressManager manager = new AddressManager(RuntimeEnvironment.getApplication(), resolver, DIRECT);

    List<ResolvedAddress> result = decode(manager, "AUDI Example Location Gate 2, Ingolstadt", 1);

    // The resolver was asked for one coordinate and never for the text itself.
    assertEquals(Collections.singletonList("48.7801,11.4232"), resolver.asked);
    assertEquals(11.4232, result.get(0).getCoordinate().getLongitude(), 1e-9);
    // The second decode of the same string is answered without asking the resolver again.
    assertTrue(decode(manager, "AUDI Example Location Gate 2, Ingolstadt", 1).size() == 1);
    assertEquals(1, resolver.asked.size());
  }
}
