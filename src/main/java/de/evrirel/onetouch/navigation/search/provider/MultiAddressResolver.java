package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.LruCache;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.logger.L;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Helper class to resolve a list of Strings, which represent addresses, with the addressManager from the geoKit. Locations are fetched in parallel to save
 * time. The resolved {@link de.ixmevex.geokit.ResolvedAddress}es are cached. Subsequent calls with the same arguments just return the cached
 * result.
 */
public class MultiAddressResolver {

    @NonNull
    private final AddressManager addressManager;

    @NonNull
    private final LruCache<String, List<ResolvedAddress>> addressCache;

    /**
     * Creates a new MultiAddressResolver
     *
     * @param addressManager the addressmanager to use for the location lookups
     */
    public MultiAddressResolver(@NonNull final AddressManager addressManager) {
        this.addressManager = addressManager;
        this.addressCache = new LruCache<>(128);
    }

    /**
     * Resolve the given list of locations
     *
     * @param locationsToResolve the list of locations to resolve
     */
    @WorkerThread
    public void resolveLocations(@NonNull final List<String> locationsToResolve) {
        //Avoid requests that are already in the cache
        final Set<String> locationsToRequest = new HashSet<>();

        //put requests that need to be run into the request set, so we don't perform the same request twice
        for (final String locationToResolve : locationsToResolve) {
            // Locations already cached, including failed ones stored as empty lists, are skipped;
            // the set also removes duplicate entries from the input.
            if (addressCache.get(locationToResolve) == null) {
                locationsToRequest.add(locationToResolve);
            }
        }

        // One count per distinct uncached location; with none, await() returns at once.
        final CountDownLatch requestCount = new CountDownLatch(locationsToRequest.size());

        for (final String locationToResolve : locationsToRequest) {
            //only one address per location is requested
            addressManager.decodeAddress(locationToResolve, 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {

                @Override
                public void onSuccess(@Nullable final List<ResolvedAddress> result) {
                    if (result != null) {
                        addressCache.put(locationToResolve, result);
                    }
                    else {
                        // A null result is cached as an empty list so the location is not
                        // requested again and get() returns null for it.
                        addressCache.put(locationToResolve, Collections.<ResolvedAddress>emptyList());
                    }

                    requestCount.countDown();
                }

                @Override
                public void onError(@Nullable final Exception exception) {
                    L.w(exception, "onError");
                    // Failures are cached too, so a failing location is not retried until it drops
                    // out of the 128-entry cache.
                    addressCache.put(locationToResolve, Collections.<ResolvedAddress>emptyList());
                    requestCount.countDown();
                }
            });
        }

        try {
            // Blocks the calling worker thread until every callback has counted down; if
            // interrupted, it returns early with some entries possibly not yet cached.
            requestCount.await();
        } catch (InterruptedException e) {
            L.w(e, "locationsForAddresses: AddressRequest was interrupted");
        }
    }

    /**
     * The first address for a given location. Null if unknown.
     *
     * @param locationToResolve the address which should be resolved
     * @return the first address for the given location
     */
    @Nullable
    public ResolvedAddress get(@NonNull final String locationToResolve) {
        final List<ResolvedAddress> addresses = addressCache.get(locationToResolve);

        if (addresses != null && !addresses.isEmpty()) {
            // Only the first address is used, matching the single result requested per location.
            return addresses.get(0);
        }

        return null;
    }
}
