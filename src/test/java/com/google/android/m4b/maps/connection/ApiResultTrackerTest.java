/*
 * Exercises two things: ApiResultTracker, which gathers one ConnectionResult per API key and
 * completes a task once every key has answered, and UnregisterListenerTask, which removes a
 * registration from an ApiConnection's listener map. Each tracker is built from its own pair of
 * APIs. Its keys are answered one by one, and the task state is checked after each answer.
 */
package com.google.android.m4b.maps.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.m4b.maps.api.Api;
import com.google.android.m4b.maps.api.ApiClient;
import com.google.android.m4b.maps.api.ApiOptions;
import com.google.android.m4b.maps.api.AvailabilityException;
import com.google.android.m4b.maps.api.ClientKey;
import com.google.android.m4b.maps.api.GoogleApi;
import com.google.android.m4b.maps.common.ConnectionResult;
import com.google.android.m4b.maps.tasks.TaskCompletionSource;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ApiResultTrackerTest {

    /**
     * An empty anonymous subclass serves as the options of each GoogleApi; none of its content is
     * read here.
     */
    private static final ApiOptions OPTIONS = new ApiOptions() {
    };

    /**
     * Each call builds new Api instances, so every tracker gets its own two keys, and the second
     * answer is the one that must complete the task.
     */
    private static List<GoogleApi<? extends ApiOptions>> apis() {
        return Arrays.<GoogleApi<? extends ApiOptions>>asList(
                new GoogleApi<>(new Api<ApiOptions>("maps", new ClientKey<>()), OPTIONS),
                new GoogleApi<>(new Api<ApiOptions>("places", new ClientKey<>()), OPTIONS));
    }

    /** The task completes once every API has answered, and fails if any of them failed. */
    @Test
    public void completesWhenAllApisAnswered() {
        ApiResultTracker tracker = new ApiResultTracker(apis());
        ApiKey<?>[] keys = tracker.getApiKeys().toArray(new ApiKey<?>[0]);
        tracker.onResult(keys[0], new ConnectionResult(0, null));
        // After one of two answers the task must still be open.
        assertFalse(tracker.getTask().isComplete());
        tracker.onResult(keys[1], new ConnectionResult(0, null));
        assertTrue(tracker.getTask().isComplete());
        assertNull(tracker.getTask().getException());

        ApiResultTracker failing = new ApiResultTracker(apis());
        keys = failing.getApiKeys().toArray(new ApiKey<?>[0]);
        // A failing result on the first key does not end the task early; the failure shows only
        // once the second key has answered, as an AvailabilityException.
        failing.onResult(keys[0], new ConnectionResult(13, null));
        assertFalse(failing.getTask().isComplete());
        failing.onResult(keys[1], new ConnectionResult(0, null));
        assertTrue(failing.getTask().getException() instanceof AvailabilityException);
    }

    /** Unregistering a registered listener removes it and clears its holder without failing the task. */
    @Test
    public void unregisterClearsRegisteredListener() {
        // Only the connection's listener map is used here, so null is passed to the constructor.
        ApiConnection connection = new ApiConnection(null);
        ListenerKey<Object> key = new ListenerKey<>();
        RegistrationRecord record = new RegistrationRecord();
        record.registrar = new BaseRegistrar<ApiClient>(new ListenerHolder<>(new Object())) {
        };
        connection.getListeners().put(key, record);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // run is called directly with the connection, so the map and the source can be checked
        // right afterwards.
        new UnregisterListenerTask(key, source).run(connection);
        assertTrue(connection.getListeners().isEmpty());
        assertNull(source.getTask().getException());
    }
}
