/*
 * Drives DefaultOnEntryRefreshViewModel through three entries, using a stubbed performRefresh that
 * answers synchronously from a queued list: first a failure, then a success. The refresh error and
 * the refreshing flag are checked after each entry, and the list's size shows how many refreshes
 * actually ran.
 */
package de.evrirel.onetouch.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Screens refresh their data when entered (the background refresh: BackgroundRefreshTest). */
@RunWith(RobolectricTestRunner.class)
public class OnEntryRefreshTest {

    @Test
    public void enteringAScreenRefreshesUnlessItsDataIsFresh() {
        final Exception failure = new Exception("offline");
        final List<RefreshResult> results = new ArrayList<>();
        results.add(RefreshResult.Companion.fromError(failure));
        results.add(new RefreshResult.Success());
        DefaultOnEntryRefreshViewModel<Object> viewModel = new DefaultOnEntryRefreshViewModel<Object>() {
            @Override
            protected void performRefresh(@NonNull Refreshable.RefreshTrigger refreshTrigger,
                                          @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback) {
                // The callback runs before performRefresh returns, so the asserts right after
                // viewEntered see the result; a third call would throw IndexOutOfBoundsException
                // on the empty list.
                refreshRequestCallback.didRefresh(results.remove(0));
            }

            @Override
            public void clearState() {
            }
        };

        viewModel.viewEntered();
        assertSame(failure, viewModel.getRefreshError().getBaseObject());
        // The refreshing flag is cleared once the failed refresh has reported back.
        assertFalse(viewModel.getIsRefreshing().get());

        // A failed refresh leaves the data stale, so the next entry refreshes again.
        viewModel.viewEntered();
        assertNull(viewModel.getRefreshError().getBaseObject());
        // Both queued results are used up, so exactly two refreshes ran.
        assertEquals(0, results.size());

        // Fresh data is not refreshed again (performRefresh would find no result left).
        viewModel.viewEntered();
        // The third entry skipped the refresh, so the error cleared by the earlier success stays
        // cleared.
        assertNull(viewModel.getRefreshError().getBaseObject());
        assertFalse(viewModel.getIsRefreshing().get());
    }
}
