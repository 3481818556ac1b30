/*
 * Issues place search, place details and photo requests through an HTTP client and keeps places in
 * two cache layers: in-memory LRU maps of 100 entries and serialized files under the app's cache
 * directory that expire after 30 days. Requests are issued with the client's own completion
 * handler, and their callbacks update the caches before handing results to the caller's completion
 * handler. Each place can be stored in two flavours, plain and with details, under separate memory
 * keys and files. File writes and a startup sweep of expired files are posted as tasks to the
 * client handler, which is built over a pool created with size 5.
 */
package de.ixmevex.google.places;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.LruCache;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.google.places.exceptions.GooglePlacesException;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class GooglePlaceClient {

    /**
     * 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The 30L makes the product
     * long; in int arithmetic it would exceed 2,147,483,647 and overflow.
     */
    private static final long MAX_CACHE_TIME = 30L * 24 * 60 * 60 * 1000;

    @NonNull
    private final String apiKey;

    @NonNull
    private final String clientId;

    /**
     * Used by the overloads that take no handler, and may be null; it is also passed to the client
     * handler when that is built.
     */
    @Nullable
    private final CompletionHandler defaultCompletionHandler;

    /**
     * Built over executorService and the default handler; HTTP requests are issued with it, and
     * all cache-file tasks are posted to it.
     */
    @NonNull
    private final CompletionHandler clientCompletionHandler;

    @NonNull
    private final ScheduledThreadPoolExecutor executorService = new PrintOnExceptionScheduledThreadPoolExecutor(5);

    @NonNull
    private final HttpClient httpClient;

    /**
     * Places from searches and from details replies, keyed by getCacheKey; it holds at most 100
     * entries and evicts the least recently used.
     */
    @NonNull
    private final LruCache<String, Place> placeLruCache;

    /**
     * Only places that came from a details reply or a details cache file; placeDetails consults
     * this map and never the plain one.
     */
    @NonNull
    private final LruCache<String, Place> placeWithDetailsLruCache;

    /**
     * Lives inside the app's cache directory, which the system may clear; a missing file simply
     * counts as a cache miss.
     */
    @NonNull
    private final File fileCacheFolder;

    public GooglePlaceClient(@NonNull Context context, @NonNull String apiKey,
                             @NonNull String clientId,
                             @Nullable CompletionHandler defaultCompletionHandler) {

        this.apiKey = apiKey;
        this.clientId = clientId;
        this.defaultCompletionHandler = defaultCompletionHandler;
        clientCompletionHandler =
                new ScheduledExecutorServiceCompletionHandler(executorService, defaultCompletionHandler);

        httpClient = new HttpClient(new WebRequestManager.Builder(context)
                .followRedirects(true)
                .followProtocolRedirects(true)
                .build());

        placeLruCache = new LruCache<>(100);
        placeWithDetailsLruCache = new LruCache<>(100);
        fileCacheFolder = new File(context.getCacheDir(), "de.ixmevex.google.places.GooglePlaceClient");
        // If creation fails, the client still works: file reads miss, and writes fail with logged
        // IOExceptions, leaving only the memory caches.
        if (!fileCacheFolder.exists() || !fileCacheFolder.isDirectory()) {
            if (!fileCacheFolder.mkdir()) {
                L.w("Could not create cache folder %s.", fileCacheFolder.getAbsoluteFile());
            }
        }

        // One expiry sweep per client instance, queued so the constructor does not wait on disk
        // I/O.
        clientCompletionHandler.post(new DeleteOldCacheFilesRunnable());
    }

    @NonNull
    /* default */ static String getCacheKey(@NonNull String placeId, @Nullable String language) {
        return StringUtil.concatStringsWithSeparator("|", placeId, language);
    }

    @NonNull
    /* default */ static String getCacheFilename(
            @NonNull String placeId, @Nullable String language, boolean cacheAsDetails
    ) {
        // The details flavour adds a "details" part, so its filename differs from the plain one
        // for the same place and language; the key is then passed through SHA-256, so the filename
        // depends only on that hash.
        String cacheKey = cacheAsDetails
                ? StringUtil.concatStringsWithSeparator("|", placeId, language, "details")
                : getCacheKey(placeId, language);
        return Hash.sha256(cacheKey);
    }

    /**
     * With forceDown, shutdownNow drops the executor's queued tasks, including pending cache-file
     * writes; otherwise queued tasks still run but no new ones are accepted.
     */
    public void shutdown(boolean forceDown) {
        httpClient.stop(forceDown);
        if (forceDown) {
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }
    }

    public void searchPlaces(@NonNull SearchPlacesQuery query,
                             @NonNull AsyncCallback<SearchResult, GooglePlacesException> asyncCallback) {

        searchPlaces(query, defaultCompletionHandler, asyncCallback);
    }

    public void searchPlaces(@NonNull SearchPlacesQuery query,
                             @Nullable final CompletionHandler completionHandler,
                             @NonNull final AsyncCallback<SearchResult, GooglePlacesException> asyncCallback) {

        TextSearchRequest searchRequest = query.buildTextSearchRequest(apiKey, clientId);

        httpClient.performRequest(searchRequest, clientCompletionHandler,
                new AsyncCallback<TextSearchResult, GooglePlacesException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable TextSearchResult result) {
                        // Places go into the memory cache synchronously, and into files through
                        // queued tasks, before the result is posted, so placeForId can find them
                        // from the caller's callback.
                        cache(result.getPlacesMap(), query.getLanguage());
                        // The SearchResult holds the places (the map's keys); their separately
                        // returned PlaceDetails reach only the plain cache files.
                        AsyncCallbackUtil.postResult(
                                new SearchResult(
                                        new ArrayList<>(result.getPlacesMap().keySet()),
                                        result.getHtmlAttributions(),
                                        result.getNextPageToken()
                                ),
                                completionHandler,
                                asyncCallback
                        );
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull GooglePlacesException error) {
                        AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                    }
                }
        );
    }

    /**
     * Lookup without network: details memory, plain memory, details file, then plain file, and the
     * first hit wins; file hits are not put back into memory, and null means a miss everywhere. It
     * may read files, so it belongs off the main thread.
     */
    @Nullable
    @WorkerThread
    public Place placeForId(@NonNull String placeId, @NonNull String language) {
        Place place = placeWithDetailsLruCache.get(getCacheKey(placeId, language));
        if (place == null) {
            place = placeLruCache.get(getCacheKey(placeId, language));
        }
        if (place == null) {
            place = getPlaceFromCacheFolder(placeId, language, true);
        }
        if (place == null) {
            place = getPlaceFromCacheFolder(placeId, language, false);
        }

        return place;
    }

    public void placeDetails(@NonNull String placeId, @NonNull String language, boolean ignoreCache,
                             @NonNull AsyncCallback<Place, GooglePlacesException> asyncCallback) {

        placeDetails(placeId, language, ignoreCache, defaultCompletionHandler, asyncCallback);
    }

    public void placeDetails(@NonNull final String placeId, @NonNull final String language, boolean ignoreCache,
                             @Nullable final CompletionHandler completionHandler,
                             @NonNull final AsyncCallback<Place, GooglePlacesException> asyncCallback) {

        // ignoreCache bypasses both lookups, but on success the fresh result is still cached.
        if (ignoreCache) {
            performPlaceDetailsRequest(placeId, language, completionHandler, asyncCallback);
        } else {
            Place placeMemory = placeWithDetailsLruCache.get(getCacheKey(placeId, language));
            if (placeMemory != null) {
                AsyncCallbackUtil.postResult(placeMemory, completionHandler, asyncCallback);
            } else {
                Place placeFile = getPlaceFromCacheFolder(placeId, language, true);
                if (placeFile != null) {
                    // Promotes the file hit to memory, so the next call skips disk I/O.
                    placeWithDetailsLruCache.put(getCacheKey(placeId, language), placeFile);
                    AsyncCallbackUtil.postResult(placeFile, completionHandler, asyncCallback);
                } else {
                    performPlaceDetailsRequest(placeId, language, completionHandler, asyncCallback);
                }
            }
        }
    }

    private void performPlaceDetailsRequest(@NonNull final String placeId, @NonNull final String language,
                                            @Nullable final CompletionHandler completionHandler,
                                            @NonNull final AsyncCallback<Place, GooglePlacesException> asyncCallback) {

        PlaceDetailsRequest detailsRequest = new PlaceDetailsRequest(apiKey, clientId, placeId, language);

        httpClient.performRequest(detailsRequest, clientCompletionHandler,
                new AsyncCallback<Place, GooglePlacesException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable Place result) {
                        // Caches before posting, so the caller already sees a populated memory
                        // cache.
                        cachePlaceWithDetails(result, language);
                        AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull GooglePlacesException error) {
                        AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                    }
                }
        );
    }

    public void placePhoto(@NonNull String photoReference, @Nullable Integer maxWidth, @Nullable Integer maxHeight,
                           @NonNull AsyncCallback<PlacePhoto, GooglePlacesException> asyncCallback)
            throws IllegalArgumentException {

        placePhoto(photoReference, maxWidth, maxHeight, defaultCompletionHandler, asyncCallback);
    }

    public void placePhoto(@NonNull String photoReference, @Nullable Integer maxWidth, @Nullable Integer maxHeight,
                           @Nullable final CompletionHandler completionHandler,
                           @NonNull final AsyncCallback<PlacePhoto, GooglePlacesException> asyncCallback)
            throws IllegalArgumentException {

        PhotoRequest photoRequest = new PhotoRequest(apiKey, clientId, photoReference, maxWidth, maxHeight);

        httpClient.performRequest(photoRequest, clientCompletionHandler,
                new AsyncCallback<PlacePhoto, GooglePlacesException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable PlacePhoto result) {
                        AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull GooglePlacesException error) {
                        AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                    }
                }
        );
    }

    /**
     * Each place is written as a plain file with its PlaceDetails from the map merged into the
     * file copy only; the memory entry keeps the place as received.
     */
    private void cache(@NonNull Map<Place, PlaceDetails> places, @NonNull String language) {
        for (Place place : places.keySet()) {
            cachePlace(place, language);
            writePlaceToCacheFile(place, places.get(place), language, false);
        }
    }

    private void cachePlace(@NonNull Place place, @NonNull String language) {
        placeLruCache.put(getCacheKey(place.getPlaceId(), language), place);
    }

    private void cachePlaceWithDetails(@NonNull Place place, @NonNull String language) {
        placeWithDetailsLruCache.put(getCacheKey(place.getPlaceId(), language), place);
        cachePlace(place, language);
        // Writes both file flavours: the details file for placeDetails and the plain file for
        // placeForId's fallback, overwriting any older copy from a search.
        writePlaceToCacheFile(place, place.getPlaceDetails(), language, true);
        writePlaceToCacheFile(place, place.getPlaceDetails(), language, false);
    }

    private void writePlaceToCacheFile(@NonNull Place place, @Nullable PlaceDetails placeDetails,
                                       @NonNull String language, boolean cacheAsDetails) {

        // Queued on the executor so the caller does not wait for serialization and disk I/O; the
        // memory caches are already updated at this point.
        clientCompletionHandler.post(new WritePlaceToCacheFileRunnable(place, placeDetails, language, cacheAsDetails));
    }

    @Nullable
    private Place getPlaceFromCacheFolder(@NonNull String placeId, @NonNull String language, boolean includeDetails) {
        Place place = null;
        String cacheFilename = getCacheFilename(placeId, language, includeDetails);
        File cacheFile = new File(fileCacheFolder, cacheFilename);
        if (cacheFile.exists()) {
            // A file counts as fresh when modified within MAX_CACHE_TIME (2,592,000,000 ms); one
            // written 31 days ago fails this test and is deleted instead of read.
            if (cacheFile.lastModified() >= (System.currentTimeMillis() - MAX_CACHE_TIME)) {
                try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(cacheFile))) {
                    // A corrupted file, or one of an incompatible class version, ends in the
                    // catch, is logged and yields null, while the file itself stays in place.
                    place = (Place) inputStream.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    L.w(e, "Unable to read place from cache file %s.", cacheFile.getAbsoluteFile());
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                cacheFile.delete();
            }
        }

        return place;
    }

    private class DeleteOldCacheFilesRunnable implements Runnable {

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long nowMinusMaxCacheTime = now - MAX_CACHE_TIME;

            int deleted = 0;
            // listFiles returns null when the folder is missing or unreadable; then there is
            // nothing to delete.
            final File[] files = fileCacheFolder.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Same 30-day boundary as reads; failed deletions are skipped and not counted.
                if (file.lastModified() < nowMinusMaxCacheTime) {
                    if (file.delete()) {
                        deleted++;
                    }
                }
            }

            L.d("Deleted %d expired cache files.", deleted);
        }
    }

    private class WritePlaceToCacheFileRunnable implements Runnable {

        @NonNull
        private final Place place;

        @Nullable
        private final PlaceDetails placeDetails;

        @NonNull
        private final String language;

        private final boolean cacheAsDetails;

        private WritePlaceToCacheFileRunnable(
                @NonNull Place place, @Nullable PlaceDetails placeDetails,
                @NonNull String language, boolean cacheAsDetails) {

            this.place = place;
            this.placeDetails = placeDetails;
            this.language = language;
            this.cacheAsDetails = cacheAsDetails;
        }

        @Override
        public void run() {
            // Derives the same filename getPlaceFromCacheFolder uses, so reads find what this
            // writes.
            String cacheFilename = getCacheFilename(place.getPlaceId(), language, cacheAsDetails);
            File cacheFile = new File(fileCacheFolder, cacheFilename);

            // Opening with append false replaces any earlier file and resets its modification
            // time, restarting the 30-day expiry window.
            try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(cacheFile, false))) {
                outputStream.writeObject(clonePlaceWithDetails(place, placeDetails));
            } catch (IOException e) {
                L.w(e, "run(): Unable to write place with id %s to %s.",
                        place.getPlaceId(), cacheFile.getAbsoluteFile());
            }
        }

        @NonNull
        private Place clonePlaceWithDetails(@NonNull Place place, @Nullable PlaceDetails placeDetails) {
            Place resultPlace = place;
            // A new Place carrying the given details is built only when the place has none of its
            // own and details were supplied; otherwise the place is written as is. For example, a
            // search hit with details from the map gets a merged copy, while a details reply keeps
            // its own details.
            if (resultPlace.getPlaceDetails() == null && placeDetails != null) {
                resultPlace = new Place(
                        place.getPlaceId(),
                        place.getName(),
                        place.getGeometry(),
                        place.getAddressComponents(),
                        place.getFormattedAddress(),
                        place.getVicinity(),
                        placeDetails
                );
            }

            return resultPlace;
        }
    }
}
