/*
 * Tests CalendarDestinationsClient, which reads events from a fake calendar provider, geocodes
 * their location strings through an AddressManager backed by a fixed resolver, and returns the
 * events as points of interest. Without READ_CALENDAR, getDefaultPOIs throws IOException. Once the
 * permission is granted, only the events whose location resolves come back. Search by title or
 * address, the result limit and autocomplete are checked on that set.
 */
package de.ixmevex.destinations.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.destinations.PointOfInterest;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.AddressResolver;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.geokit.ResolvedAddress;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarDestinationsClientTest {

  /** The device's calendar: three upcoming events, one of them at a place no geocoder knows. */
  public static class FakeCalendarProvider extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // Ignores the URI, selection and sort order and returns the same three rows for every query.
      // Values are matched to the caller's projection by position, and MatrixCursor.addRow rejects
      // a row whose length differs from the projection's column count.
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {1000L, 2000L, 0, "1", "Dentist", "Hauptstrasse 1, Ingolstadt"});
      // Its location contains no "Ingolstadt", so the resolver finds nothing and the event is left
      // out.
      cursor.addRow(new Object[] {3000L, 4000L, 1, "2", "Holiday", "Nowhere"});
      cursor.addRow(new Object[] {5000L, 6000L, 0, "3", "Meeting", "Ettinger Strasse, Ingolstadt"});
      return cursor;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /**
   * Only strings containing "Ingolstadt" resolve, each to the same single coordinate with ",
   * Germany" appended to the formatted address and the city set. Any other string gets an empty
   * list, and reverse lookups always do.
   */
  private static final AddressResolver RESOLVER = new AddressResolver() {
    @Override
    public void resolveAddress(@NonNull String addressString, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      if (!addressString.contains("Ingolstadt")) {
        callback.onSuccess(Collections.<ResolvedAddress>emptyList());
        return;
      }
      ResolvedAddress address = new ResolvedAddress(Coordinate.getCoordinate(48.76, 11.42), null, null);
      address.addValue(ResolvedAddress.Key.FORMATTED_ADDRESS, addressString + ", Germany");
      address.addValue(ResolvedAddress.Key.CITY, "Ingolstadt");
      callback.onSuccess(Collections.singletonList(address));
    }

    @Override
    public void resolveCoordinate(@NonNull Coordinate coordinate, @NonNull LanguageSpec languageSpec, int max,
        @Nullable CompletionHandler handler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> callback) {
      callback.onSuccess(Collections.<ResolvedAddress>emptyList());
    }

    @Override
    public void shutdown(boolean immediately) {
    }
  };

  /**
   * Runs callbacks inline, so the address lookups finish before getDefaultPOIs returns.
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

  @Test
  public void eventsWithAPlaceBecomeDestinationsAndAreSearchedByTitleOrAddress() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
    CalendarDestinationsClient client = new CalendarDestinationsClient(app,
        new AddressManager(app, RESOLVER, DIRECT, new LanguageSpec("de", "DE"), "calendar-poi-test"));
    try {
      // The permission is checked before any event is read.
      client.getDefaultPOIs(null, null, null);
      fail("read the calendar without permission");
    } catch (IOException expected) {
      // READ_CALENDAR is needed
    }
    shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);

    // Two of the three events resolve, which yields two points.
    List<PointOfInterest> all = client.getDefaultPOIs(null, null, null);
    assertEquals(2, all.size());
    // Dentist comes first with begin 1000, the earliest of the results. City and coordinate are
    // taken from the resolved address.
    CalendarPointOfInterest dentist = (CalendarPointOfInterest) all.get(0);
    assertEquals("Dentist", dentist.getName());
    assertEquals("Ingolstadt", dentist.getCity());
    assertEquals(48.76, dentist.getCoordinate().getLatitude(), 1e-9);
    assertEquals(1000L, dentist.getBegin().getMillis());

    // The upper-case query matches "Ettinger Strasse", so the search ignores case and also looks
    // at the address. The id "3" comes from the event's fourth column.
    List<PointOfInterest> found = client.search("ETTINGER", null, 0);
    assertEquals(1, found.size());
    assertEquals("3", found.get(0).getId());
    // The third argument 1 caps the two points at one.
    assertEquals(1, client.getDefaultPOIs(null, null, 1).size());
    // "meet" matches the start of the title "Meeting".
    assertTrue(client.autoComplete("meet", null, 0).getPredictions().length == 1);
  }
}
