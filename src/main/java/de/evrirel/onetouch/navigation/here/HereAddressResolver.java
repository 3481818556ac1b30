/*
 * Turns free-text addresses and coordinates into ResolvedAddress lists using HERE forward and
 * reverse geocoding. When the map engine is not initialized yet, each request is wrapped in a
 * Runnable, queued in pendingRequests, and an engine init is started. The init callback replays
 * the queue, and each replayed request either runs against the engine or fails with UNKNOWN.
 * Results from the HERE listeners flow through finishWithLocations or finishWithError, which post
 * to the caller's AsyncCallback through the optional CompletionHandler.
 */
package de.evrirel.onetouch.navigation.here;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.GeocodeRequest;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.CompletionHandlerUtil;
import de.ixmevex.geokit.AddressResolver;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("squid:S1192")
public class HereAddressResolver implements AddressResolver
{

    /**
     * Radius in meters for the forward-geocode search area; centered at latitude 0, longitude 0,
     * about 20,037 km reaches any point on Earth, so the search is not limited to a region.
     */
    private static final int HALF_CIRCUMFERENCE_OF_THE_EARTH = 20037500;

    /**
     * Wrapped in HERE's ApplicationContext each time an engine init is started.
     */
    @NonNull
    private final Context applicationContext;

    /**
     * Requests waiting for the map engine; filled by addPendingRequest and drained by the init
     * callback.
     */
    @NonNull
    private final List<Runnable> pendingRequests;

    public HereAddressResolver(@NonNull Context applicationContext)
    {
        this.applicationContext = applicationContext;
        this.pendingRequests = new ArrayList<>();
    }

    /**
     * Forward geocoding: maxRequest caps the number of results through setCollectionSize, and the
     * world-wide search area keeps the query from being narrowed to a region.
     */
    @Override
    public void resolveAddress(@NonNull final String location, @NonNull final LanguageSpec languageSpec, final int maxRequest, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
    {
        L.d("resolveAddress() called with: location = [%s], languageSpec = [%s], maxRequest = [%s], completionHandler = [%s], requestCallback = [%s]", location, languageSpec, maxRequest, completionHandler, requestCallback);
        // Without an initialized engine the request is deferred, not rejected; the queued Runnable
        // captures the same arguments.
        if (MapEngine.isInitialized())
        {
            ErrorCode errorCode = new GeocodeRequest(location)
                    .setCollectionSize(maxRequest)
                    .setSearchArea(new GeoCoordinate(0, 0), HALF_CIRCUMFERENCE_OF_THE_EARTH)
                    .execute(new AddressResultListener((completionHandler), requestCallback));
            // execute returns a code at once; any value other than NONE is delivered as a
            // HereAddressResolverException through the completion handler.
            if (!errorCode.equals(ErrorCode.NONE))
            {
                L.d("resolveAddress: location=[%s] errorCode=[%s]", location, errorCode);
                finishWithError(errorCode, completionHandler, requestCallback);
            }
        }
        else
        {
            addPendingRequest(new Runnable()
            {
                @Override
                public void run()
                {
                    // After a failed engine init the request fails instead of waiting forever.
                    if (MapEngine.isInitialized())
                    {
                        resolveAddress(location, languageSpec, maxRequest, completionHandler, requestCallback);
                    }
                    else
                    {
                        finishWithError(ErrorCode.UNKNOWN, completionHandler, requestCallback);
                    }
                }
            });
        }
    }

    /**
     * Every queued request starts another init call; the list is emptied before it is replayed,
     * so each queued request runs once.
     */
    private void addPendingRequest(@Nullable Runnable pendingRequestRunnable)
    {
        pendingRequests.add(pendingRequestRunnable);
        initMapEngine();
    }

    private void initMapEngine()
    {
        // HERE's ApplicationContext wraps the stored Android context, as the engine init requires.
        ApplicationContext mapLoaderContext = new ApplicationContext(applicationContext);
        MapEngine.getInstance().init(mapLoaderContext, new OnEngineInitListener()
        {
            @Override
            public void onEngineInitializationCompleted(Error error)
            {
                L.d("onEngineInitializationCompleted() called with: error = [%s]", error);
                // An init error is only logged here; the queue is still drained below.
                if (error != Error.NONE)
                {
                    L.e("onEngineInitializationCompleted: error");
                }
                // Each runnable re-enters resolveAddress or resolveCoordinate, which now take the
                // initialized branch; after an init failure each one reports an error instead.
                List<Runnable> requests = new ArrayList<>(pendingRequests);
                pendingRequests.clear();
                for (Runnable runnable : requests)
                {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Reverse geocoding: the coordinate is converted to a HERE GeoCoordinate, and the listener
     * wraps the single Location in a one-element list, so callers of both methods get the same
     * result type.
     */
    @Override
    public void resolveCoordinate(@NonNull final Coordinate coordinate, @NonNull final LanguageSpec languageSpec, final int maxRequest, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
    {
        L.d("resolveCoordinate() called with: coordinate = [%s], languageSpec = [%s], maxRequest = [%s], completionHandler = [%s], requestCallback = [%s]", coordinate, languageSpec, maxRequest, completionHandler, requestCallback);
        if (MapEngine.isInitialized())
        {
            // Built from languageSpec, e.g. language "de" and country "DE" gives de_DE, and passed
            // to the request together with the coordinate.
            Locale locale = new Locale(languageSpec.getLanguageCode(), languageSpec.getCountryCode());
            ErrorCode errorCode = new ReverseGeocodeRequest2(HereMapUtil.convertToHereGeoCoordinate(coordinate), locale)
                    .execute(new ReverseAddressResultListener((completionHandler), requestCallback));
            L.d("resolveAddress: Coordinate=[%s] errorCode=[%s]", coordinate, errorCode);
            // Same immediate error handling as in resolveAddress.
            if (!errorCode.equals(ErrorCode.NONE))
            {
                finishWithError(errorCode, completionHandler, requestCallback);
            }
        }
        else
        {
            addPendingRequest(new Runnable()
            {
                @Override
                public void run()
                {
                    // Mirrors the deferred branch of resolveAddress.
                    if (MapEngine.isInitialized())
                    {
                        resolveCoordinate(coordinate, languageSpec, maxRequest, completionHandler, requestCallback);
                    }
                    else
                    {
                        finishWithError(ErrorCode.UNKNOWN, completionHandler, requestCallback);
                    }
                }
            });
        }

    }

    @Override
    public void shutdown(boolean force)
    {
        // Only logs; the engine keeps running and queued requests stay in pendingRequests.
        L.d("shutdown() called with: force = [%s]", force);
    }

    /**
     * Converts each HERE Location into a ResolvedAddress, copying its position and, when a
     * bounding box exists, the box's top-left and bottom-right corners; without a box both corners
     * are null. An empty list still succeeds, with an empty result.
     */
    private void finishWithLocations(@NonNull List<Location> locations, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
    {
        final List<ResolvedAddress> result = new ArrayList<>();
        for (Location location : locations)
        {
            ResolvedAddress resolvedAddress = new ResolvedAddress(
                    HereMapUtil.convertToGeoCoordinateFromHere(location.getCoordinate()),
                    location.getBoundingBox() != null ? HereMapUtil.convertToGeoCoordinateFromHere(location.getBoundingBox().getTopLeft()) : null,
                    location.getBoundingBox() != null ? HereMapUtil.convertToGeoCoordinateFromHere(location.getBoundingBox().getBottomRight()) : null);
            // Further values from the Location are copied in by HereMapUtil.
            HereMapUtil.addValuesToResolvedAddress(location, resolvedAddress);
            result.add(resolvedAddress);
        }
        // The result list is built on the calling thread, and onSuccess runs wherever the
        // completion handler posts it.
        CompletionHandlerUtil.postWithCompletionHandler(completionHandler, new Runnable()
        {
            @Override
            public void run()
            {
                requestCallback.onSuccess(result);
            }
        });
    }

    /**
     * Wraps the ErrorCode in a HereAddressResolverException and posts onError the same way
     * successes are posted, so callers get both outcomes through the same handler.
     */
    private void finishWithError(@NonNull final ErrorCode errorCode, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
    {
        CompletionHandlerUtil.postWithCompletionHandler(completionHandler, new Runnable()
        {
            @Override
            public void run()
            {
                requestCallback.onError(new HereAddressResolverException(errorCode));
            }
        });
    }

    /**
     * Listener for reverse geocoding, which yields a single Location; it holds the caller's
     * handler and callback until the result arrives.
     */
    private class ReverseAddressResultListener implements ResultListener<Location>
    {
        @Nullable
        private final CompletionHandler completionHandler;

        @NonNull
        private final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback;

        ReverseAddressResultListener(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
        {
            this.completionHandler = completionHandler;
            this.requestCallback = requestCallback;
        }

        @Override
        public void onCompleted(@Nullable Location locations, ErrorCode errorCode)
        {
            L.d("onCompleted() called with: locations = [%s], errorCode = [%s]", locations, errorCode);
            // A NONE code with a null Location still takes the error path, so the exception
            // message names NONE.
            if (errorCode.equals(ErrorCode.NONE) && locations != null)
            {
                finishWithLocations(Collections.singletonList(locations), completionHandler, requestCallback);
            }
            else
            {
                finishWithError(errorCode, completionHandler, requestCallback);
            }
        }

    }

    /**
     * Listener for forward geocoding, which yields a list of Locations.
     */
    private class AddressResultListener implements ResultListener<List<Location>>
    {
        @Nullable
        private final CompletionHandler completionHandler;

        @NonNull
        private final AsyncCallback<List<ResolvedAddress>, Exception> requestCallback;

        AddressResultListener(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<ResolvedAddress>, Exception> requestCallback)
        {
            this.completionHandler = completionHandler;
            this.requestCallback = requestCallback;
        }

        @Override
        public void onCompleted(@Nullable List<Location> locations, ErrorCode errorCode)
        {
            L.d("onCompleted() called with: locations = [%s], errorCode = [%s]", locations, errorCode);
            // As in the reverse listener, success needs both NONE and a non-null list; an empty
            // list counts as success.
            if (errorCode.equals(ErrorCode.NONE) && locations != null)
            {
                finishWithLocations(locations, completionHandler, requestCallback);
            }
            else
            {
                finishWithError(errorCode, completionHandler, requestCallback);
            }
        }
    }

}
