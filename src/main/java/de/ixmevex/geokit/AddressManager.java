package de.ixmevex.geokit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.CompletionHandlerUtil;
import de.ixmevex.logger.L;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * A high level geo service that queries all required underlying components such as cache, matcher or resolver in its order to
 * receive resolved addresses. This is the primary entry for clients.
 */
public class AddressManager {

    private static final String DEFAULT_DATABASE_NAME = "GeoCache";

    @NonNull
    private final AddressResolver addressResolver;

    @Nullable
    private final CompletionHandler defaultCompletionHandler;

    @NonNull
    private AudiCustomLocationsMatcher audiCustomLocationsMatcher;

    @NonNull
    private final GeoCacheManager geoCacheManager;

    /**
     * Five worker threads run every posted lookup, so up to five cache reads or resolver calls can
     * be in flight at once and callbacks may finish out of order.
     */
    @NonNull
    private final ExecutorService executorService = Executors.newFixedThreadPool(5);
    @NonNull
    private final LanguageSpec language;

    @NonNull
    private final String source;

    /**
     * Passed to the resolver as its completion handler, so resolver callbacks land back on the
     * worker pool rather than on the client's handler; only the final result is re-posted to the
     * client's handler.
     */
    @NonNull
    private final AddressManager.ClientCompletionHandler addressManagerHandler = new AddressManager.ClientCompletionHandler();

    /**
     * @param context                 The current context from client.
     * @param addressResolver         The underlying resolver that is used to query, if the cache ({@code geoCacheManager}) does not
     *                                have required address results and the custom locations matcher does not match a previously
     *                                set custom POI.
     * @param defaultCompletionHandler An completion handler for all posted runnables. If null an internal main thread handler is taken.
     * @param language                The language which should be use to resolve address or decode coordinate.
     * @param geoCacheDatabaseName    The database name of internal geo cache.
     */
    public AddressManager(@NonNull Context context, @NonNull AddressResolver addressResolver, @Nullable CompletionHandler defaultCompletionHandler,
                          @NonNull LanguageSpec language, @NonNull String geoCacheDatabaseName) {
        this.addressResolver = addressResolver;
        this.defaultCompletionHandler = defaultCompletionHandler;

        audiCustomLocationsMatcher = new AudiCustomLocationsMatcher(context);
        geoCacheManager = new GeoCacheManager(context, geoCacheDatabaseName);
        this.language = language;
        // The cache is keyed by the resolver's class name, so entries written by one resolver type
        // are never returned to a manager built with another.
        source = addressResolver.getClass().getCanonicalName();
    }

    /**
     * @param context                 The current context from client.
     * @param addressResolver         The underlying resolver that is used to query, if the cache ({@code geoCacheManager}) does not
     *                                have required address results and the custom locations matcher does not match a previously
     *                                set custom POI.
     * @param defaultCompletionHandler An completion handler for all posted runnables. If null an internal main thread handler is taken.
     * @param language                The language which should be use to resolve address or decode coordinate.
     */
    public AddressManager(@NonNull Context context, @NonNull AddressResolver addressResolver, @Nullable CompletionHandler defaultCompletionHandler,
                          @NonNull LanguageSpec language) {
        this(context, addressResolver, defaultCompletionHandler, language, DEFAULT_DATABASE_NAME);
    }

    /**
     * @param context                 The current context from client.
     * @param addressResolver         The underlying resolver that is used to query, if the cache ({@code geoCacheManager}) does not
     *                                have required address results and the custom locations matcher does not match a previously
     *                                set custom POI.
     * @param defaultCompletionHandler An completion handler for all posted runnables. If null an internal main thread handler is taken.
     */
    public AddressManager(@NonNull Context context, @NonNull AddressResolver addressResolver, @Nullable CompletionHandler defaultCompletionHandler) {
        this(context, addressResolver, defaultCompletionHandler, new LanguageSpec(null, null), DEFAULT_DATABASE_NAME);
    }

    /**
     * This method asks first {@code geoCacheManager} and the custom locations matcher for an address but only if they return
     * nothing, then {@code addressResolver} is used to resolve addresses.
     *
     * @param addressString     An address string which should be resolved. Must not be null.
     * @param maxNumberOfResult The max count of results.
     * @param finishedCallback   Callback with the resolved addresses or an exception. Must not be null.
     */
    public void decodeAddress(@NonNull final String addressString, final int maxNumberOfResult, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        // Uses the handler given to the constructor; if that was null, the result is posted
        // through the default handling of AsyncCallbackUtil.
        decodeAddress(addressString, maxNumberOfResult, defaultCompletionHandler, finishedCallback);
    }

    /**
     * This method asks first {@code geoCacheManager} and the custom locations matcher for an address but only if they return
     * nothing, then {@code addressResolver} is used to resolve addresses.
     *
     * @param addressString         An address string which should be resolved. Must not be null.
     * @param maxNumberOfResult     The max count of results.
     * @param completionHandler     The optional completion handler that is responsible for executing callbacks. If null an default
     *                              internal main thread handler is used.
     * @param finishedCallback      Callback with the resolved addresses or an exception. Must not be null.
     */
    public void decodeAddress(@NonNull final String addressString, final int maxNumberOfResult, @Nullable final CompletionHandler completionHandler,
                              @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        // The whole lookup, including the cache query, runs on the worker pool so the caller's
        // thread never touches the database.
        addressManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                decodeAddressInternal(addressString, maxNumberOfResult, completionHandler, finishedCallback);
            }
        });
    }

    /**
     * This method asks first {@code geoCacheManager} but only if it returns nothing, then
     * {@code addressResolver} is used to resolve addresses.
     *
     * @param coordinate        The coordinate which should be resolved. Must not be null.
     * @param maxNumberOfResult The max count of results.
     * @param finishedCallback  Callback with the resolved addresses or an exception. Must not be null.
     */
    public void decodeCoordinate(@NonNull final Coordinate coordinate, final int maxNumberOfResult, @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        decodeCoordinate(coordinate, maxNumberOfResult, defaultCompletionHandler, finishedCallback);
    }

    /**
     * This method asks first {@code geoCacheManager} but only if it returns nothing, then
     * {@code addressResolver} is used to resolve addresses.
     *
     * @param coordinate            The coordinate which should be resolved. Must not be null.
     * @param maxNumberOfResult     The max count of results.
     * @param completionHandler     The optional completion handler that is responsible for executing callbacks. If null an default
     *                              internal main thread handler is used.
     * @param finishedCallback      Callback with the resolved addresses or an exception. Must not be null.
     */
    public void decodeCoordinate(@NonNull final Coordinate coordinate, final int maxNumberOfResult, @Nullable final CompletionHandler completionHandler,
                                 @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        // As with addresses, the cache read and the resolver call happen off the caller's thread.
        addressManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                decodeCoordinateInternal(coordinate, maxNumberOfResult, completionHandler, finishedCallback);
            }
        });
    }

    /**
     * Shutdown the currently used address resolver.
     * @param immediately The hint if the address resolver should be shutdown immediately or not.
     */
    public void shutdown(boolean immediately) {
        // The resolver is shut down before the pool, so work already queued may still call into a
        // resolver that has stopped.
        addressResolver.shutdown(immediately);
        if (immediately) {
            // shutdownNow interrupts running lookups and drops queued ones; their callbacks are
            // never posted.
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }
    }

    private void decodeAddressInternal(@NonNull String addressString, int maxNumberOfResult, @Nullable CompletionHandler completionHandler,
                                       @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        L.v("decodeAddress(): Address string = %s", addressString);

        // The cache decides first; a non-empty hit skips both the custom matcher and the resolver
        // entirely.
        List<ResolvedAddress> resultAddressList = geoCacheManager.get(source, addressString, language, maxNumberOfResult);

        L.v("decodeAddress(): Resolved cached addressList has %s elements", resultAddressList.size());

        // nothing cached for this address yet
        if (resultAddressList.isEmpty()) {

            // A matched custom location is turned into a coordinate lookup, so the address result
            // comes from reverse-resolving that fixed point.
            Coordinate audiLocation = audiCustomLocationsMatcher.matchAudiLocation(addressString);
            if (audiLocation != null) {
                decodeCoordinateInternal(audiLocation, maxNumberOfResult, completionHandler, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                    @Override
                    public void onSuccess(@Nullable List<ResolvedAddress> result) {
                        // Caches the coordinate results a second time under the original address
                        // string, so the next identical request is answered from the cache without
                        // matching.
                        if (!result.isEmpty()) {
                            L.v("decodeAddress(): Inserting results to cache");
                            geoCacheManager.push(source, addressString, language, result);
                        }
                        AsyncCallbackUtil.postResult(result, completionHandler, finishedCallback);
                    }

                    @Override
                    public void onError(@NonNull Exception error) {
                        AsyncCallbackUtil.postError(error, completionHandler, finishedCallback);
                    }
                });
            } else {
                // Results are appended to the empty cache list and returned, so the list handed to
                // the client is the same object that was read from the cache.
                addressResolver.resolveAddress(addressString, language, maxNumberOfResult, addressManagerHandler, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                    @Override
                    public void onSuccess(@Nullable List<ResolvedAddress> result) {
                        // A null result is reported to the client as an empty list, not as an
                        // error, and nothing is cached.
                        if (result != null) {
                            resultAddressList.addAll(result);
                            L.v("decodeAddress(): Inserting %d results to cache", result.size());
                            geoCacheManager.push(source, addressString, language, result);
                        } else {
                            L.v("decodeAddress(): addressResolver returned null");
                        }
                        AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
                    }

                    @Override
                    public void onError(@NonNull Exception error) {
                        AsyncCallbackUtil.postError(error, completionHandler, finishedCallback);
                    }
                });
            }
        } else {
            AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
        }
    }

    private void decodeCoordinateInternal(@NonNull final Coordinate coordinate, final int maxNumberOfResult, @Nullable final CompletionHandler completionHandler,
                                          @NonNull final AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        L.v("decodeCoordinate(): Latitude = %s, longitude = %s", coordinate.getLatitude(), coordinate.getLongitude());

        // Final because the anonymous callback below appends the resolver's results to this list.
        final List<ResolvedAddress> resultAddressList = geoCacheManager.get(source, coordinate, language, maxNumberOfResult);

        L.v("decodeCoordinate(): cachedAddressList has %s elements", resultAddressList.size());

        // nothing cached for this coordinate yet
        if (resultAddressList.isEmpty()) {
            addressResolver.resolveCoordinate(coordinate, language, maxNumberOfResult, addressManagerHandler, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                @Override
                public void onSuccess(@Nullable List<ResolvedAddress> result) {
                    // Null and empty resolver results both reach the client as an empty list; an
                    // empty list is still pushed to the cache.
                    if (result != null) {
                        resultAddressList.addAll(result);
                        L.v("resolveCoordinate(): Inserting %d results to cache", result.size());
                        geoCacheManager.push(source, coordinate, language, result);
                    } else {
                        L.v("resolveCoordinate(): addressResolver returned null");
                    }
                    AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
                }

                @Override
                public void onError(@NonNull Exception error) {
                    AsyncCallbackUtil.postError(error, completionHandler, finishedCallback);
                }
            });
        } else {
            AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
        }
    }

    private class ClientCompletionHandler implements CompletionHandler {

        @Override
        public void post(@NonNull Runnable runnable) {
            // Once shut down, work is run on the default handler instead, so late calls still
            // complete rather than being silently dropped.
            if (!executorService.isShutdown()) {
                try {
                    executorService.submit(runnable);
                } catch (RejectedExecutionException e) {
                    L.e(e, "post(): Unable to post runnable on executor service.");
                }
            } else {
                L.e("post(): Executor service already shutdown. -> Run runnable on default completion handler or main thread handler.");
                CompletionHandlerUtil.postWithCompletionHandler(defaultCompletionHandler, runnable);
            }
        }

        @Override
        public void postDelayed(@NonNull final Runnable runnable, final long delay, @NonNull final TimeUnit timeUnit) {
            // The delay is slept on a pool thread, so each delayed task holds one of the five
            // workers for the full delay.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(timeUnit.toMillis(delay));
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged and the runnable still runs immediately,
                        // just earlier than requested.
                        L.e(e, "postDelayed(): Unable to post runnable on executor service.");
                    }
                    runnable.run();
                }
            });

            // The Thread is used only as a Runnable and runs on the pool; it is never started as
            // its own thread.
            post(thread);
        }
    }
}
