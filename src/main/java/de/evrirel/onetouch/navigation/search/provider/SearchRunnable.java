package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.logger.L;

import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.concurrent.Future;

/**
 * Abstract base class for processing a search request on a background thread
 */
abstract class SearchRunnable implements Runnable {

    @Nullable
    private final String searchTerm;

    @NonNull
    private final POISearchProvider.SearchCompletedCallback callback;

    @Nullable
    private Future future;

    /**
     * Create a new search runnable
     *
     * @param searchTerm the search term
     * @param callback   the callback with the results
     */
    SearchRunnable(@Nullable final String searchTerm, @NonNull final POISearchProvider.SearchCompletedCallback callback) {
        this.searchTerm = searchTerm;
        this.callback = callback;
    }

    @Override
    public void run() {
        L.d("run():, Before execSearch, searchTerm %s", searchTerm);
        try {
            performSearch();
        } catch (InterruptedException | InterruptedIOException e) {
            L.v(e, "run(): Interrupted Runnable");
            callback.onCompleted(Collections.<POIViewModel>emptyList());
        } catch (Exception e) {
            L.e(e, "run(), executeSearch caused in error, searchTerm %s", searchTerm);
            callback.onError(e);
        }
    }

    /**
     * Cancels this runnable
     */
    void cancel() {
        if (future != null) {
            // Passes true so a search already running is interrupted; a search that has not
            // started yet is simply never run, and its callback never fires.
            final boolean success = future.cancel(true);
            L.d("cancel: success %s, searchTerm %s", success, searchTerm);
        }
        else {
            L.w("cancel: Cannot cancel runnable because no future is set. searchTerm %s", searchTerm);
        }
    }

    /**
     * Sets the future for this runnable. Needs to be called to perform a cancellation.
     *
     * @param future an existing future
     */
    void setFuture(@Nullable final Future future) {
        this.future = future;
    }

    /**
     * Needs to be overwritten for implementation of the search
     */
    abstract void performSearch() throws Exception;
}
