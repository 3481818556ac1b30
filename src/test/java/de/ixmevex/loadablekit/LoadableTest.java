/*
 * Tests the Loadable state holder with a loader that parks each completion, so the test decides
 * when and how each load ends. The first test shows several behaviours. A reload during a running
 * load joins it instead of starting another, and every waiting callback gets that load's one
 * outcome. A value written through the setter during the load does not show. Success and error set
 * state, value and error as asserted. The second test checks that loadIfStale answers from the
 * stored result when it is younger than the given age and loads otherwise.
 */
package de.ixmevex.loadablekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LoadableTest {

    /**
     * Runs posted work at once, so callbacks and observers fire inside the calls that trigger
     * them.
     */
    private static final CompletionHandler IMMEDIATE = new CompletionHandler() {
        @Override
        public void post(@NonNull Runnable runnable) {
            runnable.run();
        }

        @Override
        public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
            runnable.run();
        }
    };

    /** Counts loads and keeps the pending completions, so the test decides when a load ends. */
    private static class Loader implements LoadingHandler<String, String> {
        /**
         * Index n holds the completion of the n-th load started.
         */
        final List<AsyncCallback<String, String>> pending = new ArrayList<>();

        @Override
        public void load(@NonNull AsyncCallback<String, String> completion) {
            pending.add(completion);
        }
    }

    /**
     * Records each outcome as "ok:" or "error:" plus its payload, so call sequences compare as one
     * string.
     */
    private static class Recorder implements AsyncCallback<String, String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            calls.add("ok:" + result);
        }

        @Override
        public void onError(@NonNull String error) {
            calls.add("error:" + error);
        }
    }

    @Test
    public void reloadRunsOneLoadAtATimeAndReportsItsOutcome() {
        Loader loader = new Loader();
        LoadableSetter<String, String> setter = new LoadableSetter<>();
        // Starts with no result; the setter lets the test write values from outside a load.
        Loadable<String, String> loadable = new Loadable<>(null, IMMEDIATE, setter, loader);
        final List<Integer> observedStates = new ArrayList<>();
        loadable.addObserver(new Loadable.Observer<String, String>() {
            @Override
            public void onLoadableDidChange(@NonNull Loadable<String, String> changed) {
                observedStates.add(changed.getState());
            }
        });
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        loadable.reload(first);
        loadable.reload(second);
        // Written while the load runs; the null value asserted below shows it did not take effect.
        setter.write("written", null);

        // Two reloads but one load: the second callback was attached to the running load.
        assertEquals(1, loader.pending.size());
        assertTrue(loadable.isLoading());
        assertNull(loadable.getValue());

        loader.pending.get(0).onSuccess("value");

        assertEquals("value", loadable.getValue());
        assertEquals(2, loadable.getState());
        assertEquals("[ok:value]", first.calls.toString());
        assertEquals("[ok:value]", second.calls.toString());
        // The observer saw only the change to the loaded state 2, not the start of loading.
        assertEquals("[2]", observedStates.toString());

        // A reload without a callback; its load is the second entry in pending.
        loadable.reload();
        loader.pending.get(1).onError("offline");

        assertEquals(3, loadable.getState());
        assertEquals("offline", loadable.getError());
        // The first callback is not called again for a later load.
        assertEquals("[ok:value]", first.calls.toString());

        // Outside a load the write applies and clears the stored error.
        setter.write("written", null);
        assertEquals("written", loadable.getValue());
        assertNull(loadable.getError());
    }

    @Test
    public void loadIfStaleReloadsOnlyResultsOlderThanTheGivenAge() {
        Loader loader = new Loader();
        long now = System.currentTimeMillis();
        // Results 3 and 6 minutes old against a 5-minute limit: only the 6-minute one is stale.
        Loadable<String, String> fresh = new Loadable<>(
                new LoadableResult<>("fresh", Timestamp.from(now - TimeUnit.MINUTES.toMillis(3))), IMMEDIATE, loader);
        Loadable<String, String> stale = new Loadable<>(
                new LoadableResult<>("stale", Timestamp.from(now - TimeUnit.MINUTES.toMillis(6))), IMMEDIATE, loader);
        Recorder freshCallback = new Recorder();
        Recorder staleCallback = new Recorder();

        fresh.loadIfStale(5, TimeUnit.MINUTES, freshCallback);
        stale.loadIfStale(5, TimeUnit.MINUTES, staleCallback);

        // The fresh result is reported at once without using the loader, so the single pending
        // load belongs to the stale loadable.
        assertEquals("[ok:fresh]", freshCallback.calls.toString());
        assertEquals(1, loader.pending.size());
        assertTrue(stale.isLoading());
        loader.pending.get(0).onSuccess("reloaded");
        assertEquals("[ok:reloaded]", staleCallback.calls.toString());
    }
}
