package de.ixmevex.destinations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.geokit.Coordinate;

import java.io.IOException;
import java.util.List;

/**
 * Abstract class for a destinations API.
 */
public abstract class DestinationsClient {
    /**
     * @return The string identifier of the provider implementing this interface.
     */
    @NonNull
    public abstract String getProviderId();

    /**
     * Used to show search history in the UI instantly and possibly populate the
     * recent destinations.
     *
     * @return The recent searches
     */
    @WorkerThread
    @NonNull
    public abstract List<String> getSearchHistory();

    /**
     * Should return at most {@code limit} results.
     *
     * @param query    The search query {@code String}
     * @param location The optional specific search location
     * @param limit    The maximum amount of results for this search
     * @return Matches of pois for a search
     * @throws IOException In case of network problems
     */
    @WorkerThread
    @NonNull
    public abstract List<PointOfInterest> search(@NonNull String query, @Nullable Coordinate location, int limit)
            throws IOException, InterruptedException;

    /**
     * @param poi       The poi to load photos for
     * @param maxPhotos The maximum amount of photos to give back
     * @return Photos of the poi
     * @throws IOException          In case of network problems
     * @throws InterruptedException In case request is interrupted
     */
    @WorkerThread
    @NonNull
    public abstract List<Bitmap> getPhotos(@NonNull PointOfInterest poi, int maxPhotos)
            throws IOException, InterruptedException;

    /**
     * @param poi       The poi to load photos for
     * @param maxPhotos The maximum amount of photos to give back
     * @param maxWidth  The maximum width of each photo, may be provider dependent
     * @return Photos of the poi
     * @throws IOException          In case of network problems
     * @throws InterruptedException In case request is interrupted
     */
    @WorkerThread
    @NonNull
    public abstract List<Bitmap> getPhotos(@NonNull PointOfInterest poi, int maxPhotos, int maxWidth)
            throws IOException, InterruptedException;

    /**
     * Gets autocomplete suggestions for a search string.
     *
     * @param query    The search string for which to generate autocomplete suggestions
     * @param location Optional search location
     * @param radius   Search radius
     * @return Results of autocompletion
     * @throws IOException          In case of network problems
     * @throws InterruptedException In case the call is interrupted
     */
    @WorkerThread
    @Nullable
    public abstract AutoCompleteResult autoComplete(@NonNull String query, @Nullable Coordinate location, int radius)
            throws IOException, InterruptedException;

    /**
     * @param id The string id of the {@link PointOfInterest} to get further details.
     * @return The detailed {@link PointOfInterest}
     * @throws IOException          In case of network problems
     * @throws InterruptedException In case the call is interrupted
     */
    @WorkerThread
    @Nullable
    public abstract PointOfInterest getDetailed(@NonNull String id)
            throws IOException, InterruptedException;

    /**
     * @param location The search position preference
     * @param radius   Search radius around the position preference
     * @param limit    The maximum amount of places to give back
     * @return A list of most relevant pois for a specific search
     * @throws IOException In case of network problems
     */
    @WorkerThread
    @NonNull
    public abstract List<PointOfInterest> search(@NonNull String query, @Nullable Coordinate location, int radius,
                                                 int limit)
            throws IOException, InterruptedException;

    /**
     * @param location  The search position preference
     * @param radius    Search radius around the position preference
     * @param pageToken The page token for the requested page of results. If <pre>null</pre>
     *                  It is assumed that the first page is being requested and thus a new
     *                  search will be started.
     * @return A list of most relevant pois for a specific search
     * @throws IOException In case of network problems
     */
    @WorkerThread
    @NonNull
    public abstract PagedSearchResult searchPaged(@NonNull String query, @Nullable Coordinate location, int radius,
                                                  @Nullable String pageToken)
            throws IOException, InterruptedException;

    /**
     * @param location The position to search around
     * @param limit    The maximum amount of places to give back
     * @param offset   The result offset if supported by provider
     * @return A list of relevant pois for a specific search
     * @throws IOException In case of network problems
     */
    @WorkerThread
    @NonNull
    public abstract List<PointOfInterest> getDefaultPOIs(@Nullable Coordinate location,
                                                         @Nullable Integer limit,
                                                         @Nullable Integer offset)
            throws IOException, InterruptedException;
}
