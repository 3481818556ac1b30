package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.util.Executors;
import de.ixmevex.geokit.Coordinate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Abstract parent class for asynchronous search providers. All search providers which perform the search request asynchronously should extend this class.
 */
public abstract class AsyncSearchProvider extends POISearchProvider {

    @Nullable
    private SearchRunnable searchRunnable;

    @Nullable
    private ExecutorService executorService;

    /**
     * Creates a new asynchronous search provider
     *
     * @param navigationContext the {@link NavigationContext} which holds global navigation objects
     */
    AsyncSearchProvider(@NonNull final NavigationContext navigationContext) {
        super(navigationContext);
    }

    /**
     * Starts an asynchronous search request. The search is executed on a background thread.
     *
     * @param query          the search query which should be resolved
     * @param limit          the limit of results. if null, no limit is applied.
     * @param searchCenter   the searchcenter. if null, the search coordinate is ignored.
     * @param searchCallback the callback where the resolved POIs or an error is posted to
     */
    @Override
    @AnyThread
    public void performSearch(@Nullable final String query,
                              @Nullable final Integer limit,
                              @Nullable final Coordinate searchCenter,
                              @NonNull final SearchCompletedCallback searchCallback) {
        // Cancels the previous runnable first, so at most one search per provider is in flight and
        // a stale result from an older query is less likely to reach the callback.
        cancelIfRunning();   //ensure only one at a time is active

        // The runnable captures this call's arguments, so a later search replaces it rather than
        // changing its parameters.
        searchRunnable = new SearchRunnable(query, searchCallback) {
            @Override
            void performSearch() throws Exception {
                performSearchAsync(query, limit, searchCenter, searchCallback);
            }
        };

        submitRunnable(searchRunnable);
    }

    private void submitRunnable(@NonNull final SearchRunnable searchRunnable) {
        // The executor is created lazily and recreated after shutdown(), so a provider that was
        // shut down can still serve a later search.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // The future is attached after submit, so a cancel that arrives before setFuture only logs
        // a warning and does not interrupt the task.
        final Future<?> future = executorService.submit(searchRunnable);
        searchRunnable.setFuture(future);
    }

    private void cancelIfRunning() {
        if (searchRunnable != null) {
            searchRunnable.cancel();
            searchRunnable = null;
        }
    }

    @CallSuper
    @AnyThread
    @Override
    public void shutdown() {
        // Cancelling before shutdownNow lets the runnable's own future be cancelled; shutdownNow
        // then interrupts any task still running on the executor.
        cancelIfRunning();
        
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    /**
     * Implement this method for an asynchronous call of a search request.
     *
     * @param query          the search query which should be resolved
     * @param limit          the limit of results. if null, no limit is applied.
     * @param searchCenter   the searchcenter. if null, the search coordinate is ignored.
     * @param searchCallback the callback where the resolved POIs or an error is posted to
     */
    protected abstract void performSearchAsync(@Nullable String query,
                                               @Nullable Integer limit,
                                               @Nullable Coordinate searchCenter,
                                               @NonNull SearchCompletedCallback searchCallback) throws Exception;
}
