/*
 * Supplies points of interest from the device calendar: event instances starting in the next four
 * weeks that have a non-empty location, each location geocoded through the AddressManager. Lookups
 * check the READ_CALENDAR permission, query instances through getEvents or getEventForId, and hand
 * the cursor to searchCursor, which geocodes unknown locations in parallel, waits for all of them,
 * and turns rows with a resolved address into CalendarPointOfInterest objects. Resolved addresses
 * stay in addressCache for the lifetime of the instance, so repeated searches skip geocoding.
 * Autocomplete matches titles only and does no geocoding; search history and photos are always
 * empty.
 */
package de.ixmevex.destinations.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.destinations.AutoCompleteResult;
import de.ixmevex.destinations.DestinationsClient;
import de.ixmevex.destinations.PagedSearchResult;
import de.ixmevex.destinations.PointOfInterest;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;
import de.ixmevex.utility.util.Timestamp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CalendarDestinationsClient extends DestinationsClient {

    public static final String PROVIDER_ID = "CalendarDestinationsClient";
    /**
     * Columns read from each instance row; searchCursor and convertCursorToAutoCompleteResult look
     * them up by name, so any column used there must appear here.
     */
    private static final String[] INSTANCE_PROJECTION = new String[]{
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION
    };

    /**
     * Maps raw event location text to its first geocoding result. Entries are only added, after
     * each wait in searchCursor, and nothing in this class removes them; failed lookups are not
     * stored, so they are tried again on the next search. Only the thread running searchCursor
     * reads or writes it, never the geocoding threads.
     */
    @NonNull
    private final Map<String, ResolvedAddress> addressCache = new HashMap<>();
    @NonNull
    private final Context context;
    @NonNull
    private final ContentResolver contentResolver;
    @NonNull
    private final AddressManager addressManager;

    public CalendarDestinationsClient(@NonNull final Context context,
                                      @NonNull final AddressManager addressManager) {
        this.context = context;
        contentResolver = context.getContentResolver();
        this.addressManager = addressManager;
    }

    @NonNull
    @Override
    public String getProviderId() {
        return PROVIDER_ID;
    }

    @NonNull
    @Override
    public List<PointOfInterest> getDefaultPOIs(@Nullable Coordinate currentLocation,
                                                @Nullable Integer maxDistance,
                                                @Nullable Integer limit) throws IOException, InterruptedException {
        // Missing permission is an IOException here and in both search methods, while autoComplete
        // and getDetailed answer with an empty result or null instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("No Permission");
        }
        final Cursor events = getEvents();
        // currentLocation and maxDistance are not used; a null limit means no cap.
        return searchCursor(events, limit != null ? limit : Integer.MAX_VALUE, null);
    }

    @NonNull
    @Override
    public List<PointOfInterest> search(@NonNull String searchPattern, @Nullable Coordinate currentLocation,
                                        int maxDistance) throws IOException, InterruptedException {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("No Permission");
        }
        final Cursor events = getEvents();
        // No limit is given, so every matching instance in the window is returned.
        return searchCursor(events, Integer.MAX_VALUE, searchPattern);
    }

    @NonNull
    @Override
    public List<PointOfInterest> search(@NonNull String searchPattern, @Nullable Coordinate currentLocation,
                                        int maxDistance, int limit) throws IOException, InterruptedException {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("No Permission");
        }
        final Cursor events = getEvents();
        return searchCursor(events, limit, searchPattern);
    }

    @NonNull
    @Override
    public PagedSearchResult searchPaged(@NonNull String searchPattern, @Nullable Coordinate currentLocation,
                                         int maxDistance, @Nullable String pageToken) throws IOException, InterruptedException {
        // pageToken is ignored and the next-page token is null, so one call yields the whole
        // result.
        return new PagedSearchResult(search(searchPattern, currentLocation, maxDistance), null);
    }

    @NonNull
    @Override
    public List<String> getSearchHistory() {
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public AutoCompleteResult autoComplete(@NonNull String searchPattern, @Nullable Coordinate currentLocation,
                                           int maxDistance) throws IOException {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            // Only titles are matched and nothing is geocoded, so a prediction can point to an
            // event whose location does not resolve, for which getDetailed then returns null.
            final Cursor events = getEvents();
            return convertCursorToAutoCompleteResult(events, searchPattern);
        } else {
            return new AutoCompleteResult(new AutoCompleteResult.Prediction[0]);
        }
    }

    @Nullable
    @Override
    public PointOfInterest getDetailed(@NonNull String poiIdentifier) throws IOException, InterruptedException {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            // poiIdentifier is compared with the instance EVENT_ID, the same value autoComplete
            // puts into each prediction and searchCursor sets as the POI id.
            return getEventForId(poiIdentifier);
        }
        return null;
    }

    @NonNull
    @Override
    public List<Bitmap> getPhotos(@NonNull PointOfInterest poi, int maxWidth) throws IOException {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<Bitmap> getPhotos(@NonNull PointOfInterest poi, int maxWidth, int maxCount) throws IOException {
        return Collections.emptyList();
    }

    @Nullable
    @WorkerThread
    private Cursor getEvents() {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(new Date());
        // The window runs from now to now plus four weeks, 4 × 604,800,000 = 2,419,200,000 ms; the
        // two appended ids are the begin and end of the Instances range, so a recurring event
        // yields one row per occurrence in it.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, beginTime.getTimeInMillis());
        ContentUris.appendId(builder, beginTime.getTimeInMillis() + DateUtils.WEEK_IN_MILLIS * 4);
        // Rows with a null or empty location are filtered in the query, and rows come sorted by
        // start time so a limit keeps the earliest instances. The resolver may return null, which
        // searchCursor and convertCursorToAutoCompleteResult both accept.
        return contentResolver.query(builder.build(), INSTANCE_PROJECTION,
                CalendarContract.Events.EVENT_LOCATION + " NOT NULL AND " + CalendarContract.Events.EVENT_LOCATION + "<> ''",
                null,
                CalendarContract.Instances.BEGIN + " ASC");
    }

    @Nullable
    @WorkerThread
    private PointOfInterest getEventForId(@Nullable String poiIdentifier) throws IOException, InterruptedException {
        final long now = System.currentTimeMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, now);
        ContentUris.appendId(builder, now + DateUtils.WEEK_IN_MILLIS * 4);
        // The Instances URI covers the same four-week window as getEvents and appends LIMIT
        // 1 to the sort clause, so at most one row is read.
        try (final Cursor cursor = contentResolver.query(builder.build(), INSTANCE_PROJECTION,
                CalendarContract.Instances.EVENT_ID + " = ? AND " + CalendarContract.Events.EVENT_LOCATION + " NOT NULL AND " + CalendarContract.Events.EVENT_LOCATION + "<> ''",
                new String[]{poiIdentifier},
                CalendarContract.Instances.BEGIN + " ASC LIMIT 1")) {
            // searchCursor geocodes the location if it is not cached yet, so this call can block
            // until geocoding finishes.
            final List<PointOfInterest> search = searchCursor(cursor, 1, null);
            // If the event cannot be found or its location does not resolve, the list is empty and
            // null is returned.
            return search.isEmpty() ? null : search.get(0);
        } catch (final Throwable error) {
            throw error;
        }
    }

    /**
     * Works in two passes over the cursor: the first gathers locations missing from addressCache,
     * the second builds POIs from rows whose location is cached once geocoding is done. The cursor
     * is closed in the finally block on success, on an empty or null cursor and on exceptions, so
     * callers must not use it afterwards.
     */
    @NonNull
    @WorkerThread
    private List<PointOfInterest> searchCursor(@Nullable Cursor cursor, int maxResult, @Nullable String searchText) throws IOException, InterruptedException {
        try {
            final List<PointOfInterest> pois = new ArrayList<>();
            L.v("searchCursor(): Searching for calendar entries…");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                final List<String> locations = new LinkedList<>();
                do {
                    String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
                    // isEmpty is true when the location has no cached address yet. The cache is
                    // not updated during this pass, so a location shared by several uncached rows
                    // is queued and decoded once per row.
                    boolean isEmpty = !addressCache.containsKey(eventLocation);
                    if (isEmpty) {
                        locations.add(eventLocation);
                        L.d("searchCursor(): Found calendar entry with location: %s.", eventLocation);
                    } else {
                        L.d("searchCursor(): Calendar entry skipped, no location available…");
                    }
                } while (cursor.moveToNext());

                // Written from the callback threads, hence the synchronized wrapper.
                final Map<String, ResolvedAddress> resolvedLocations =
                        Collections.synchronizedMap(new HashMap<String, ResolvedAddress>());
                // One count per queued location, e.g. three uncached locations give a latch of 3
                // and three threads; each callback counts down once, on success or on error, so
                // await returns only after all lookups have reported. With no uncached locations
                // the count is 0 and await returns at once.
                final CountDownLatch countDownLatch = new CountDownLatch(locations.size());
                for (final String location : locations) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The callbacks run on other threads and write to a synchronized map. The
                            // map is read only after await, and only after that does it go into
                            // addressCache.
                            addressManager.decodeAddress(location, 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                                @Override
                                public void onSuccess(@Nullable List<ResolvedAddress> resolvedAddresses) {
                                    if (resolvedAddresses != null) {
                                        if (!resolvedAddresses.isEmpty()) {
                                            final ResolvedAddress resolvedAddress = resolvedAddresses.get(0);
                                            resolvedLocations.put(location, resolvedAddress);
                                        }
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onError(@NonNull Exception error) {
                                    L.e(error, "searchCursor(): Error while trying to resolve coordinates for %s.", location);
                                    countDownLatch.countDown();
                                }
                            });
                        }
                    });
                    thread.start();
                }
                // Blocks the calling thread; an interrupt ends the search with
                // InterruptedException and the cursor is still closed.
                countDownLatch.await();
                // Only lookups that returned at least one address reach the cache; an empty, null
                // or failed result leaves the location uncached.
                addressCache.putAll(resolvedLocations);
                // Rewinds for the second pass, which reads the same rows again.
                cursor.moveToFirst();
                do {
                    final String eventIdentifier = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
                    final String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE));
                    final String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
                    final Long beginTimestamp = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN));
                    final Long endTimestamp = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END));
                    final boolean allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY)) != 0;

                    // Rows whose location did not resolve have no cache entry and are skipped.
                    final ResolvedAddress decodedAddress = addressCache.get(eventLocation);
                    if (decodedAddress != null) {
                        String formattedAddress = decodedAddress.getValue("FORMATTED_ADDRESS");
                        // A null searchText accepts every resolved row; otherwise the title or the
                        // formatted address must contain it ignoring case, e.g. "office" matches
                        // the title "Office meeting".
                        if (searchText == null || containsIgnoreCase(title, searchText) || containsIgnoreCase(formattedAddress, searchText)) {
                            PointOfInterest calendarEvent = new CalendarPointOfInterest.Builder(PROVIDER_ID)
                                    .id(eventIdentifier)
                                    .name(title)
                                    .coordinate(decodedAddress.getCoordinate())
                                    .formattedAddress(formattedAddress)
                                    .begin(Timestamp.from(beginTimestamp))
                                    .end(Timestamp.from(endTimestamp))
                                    .isAllDay(allDay)
                                    .postal(decodedAddress.getPostalCode())
                                    .city(decodedAddress.getValue("CITY"))
                                    .country(decodedAddress.getCountry())
                                    .build();
                            // The loop ends at the last row or once maxResult POIs are collected;
                            // rows that do not match do not count toward the limit.
                            pois.add(calendarEvent);
                        }
                    }
                } while (cursor.moveToNext() && pois.size() < maxResult);
                L.v("searchCursor(): Number of POIs found: %d", pois.size());
                return pois;
            } else {
                L.d("searchCursor(): No events found matching %s.", searchText);
            }
            return pois;
        } finally {
            IOUtils.closeSilently(cursor);
        }
    }

    /**
     * Lowercases both sides with the default locale before comparing. A null source never matches;
     * an empty target matches any non-null source.
     */
    private boolean containsIgnoreCase(@Nullable String source, @NonNull String target) {
        Locale defaultLocale = Locale.getDefault();
        return source != null && source.toLowerCase(defaultLocale).contains(target.toLowerCase(defaultLocale));
    }

    /**
     * Builds one prediction per instance whose title contains searchText, carrying the title,
     * EVENT_ID and provider id. A recurring event can give several predictions with the same id,
     * one per occurrence in the window. The cursor is closed here after reading.
     */
    @AnyThread
    @NonNull
    private AutoCompleteResult convertCursorToAutoCompleteResult(@Nullable Cursor events, @NonNull String searchText) {
        final ArrayList<AutoCompleteResult.Prediction> resultList = new ArrayList<>();
        if (events != null) {
            // An empty cursor has no first row to read
            if (events.moveToFirst()) {
                do {
                    String eventTitle = events.getString(events.getColumnIndex(CalendarContract.Instances.TITLE));
                    if (containsIgnoreCase(eventTitle, searchText)) {
                        AutoCompleteResult.Prediction prediction = new AutoCompleteResult.Prediction(
                                eventTitle,
                                events.getString(events.getColumnIndex(CalendarContract.Instances.EVENT_ID)),
                                PROVIDER_ID);
                        resultList.add(prediction);
                    }
                } while (events.moveToNext());
            }
            events.close();
        }
        return new AutoCompleteResult(resultList.toArray(new AutoCompleteResult.Prediction[resultList.size()]));
    }
}
