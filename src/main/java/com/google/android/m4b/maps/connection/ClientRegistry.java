package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.ClientInstance;
import com.google.android.m4b.maps.api.ClientKey;
import com.google.android.m4b.maps.api.Result;
import com.google.android.m4b.maps.api.Status;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps track of the pending results of a client so that they can be released or failed when the
 * connection ends.
 */
public final class ClientRegistry {

  /** Status given to outstanding results when the connection is lost. */
  public static final Status CONNECTION_LOST_ERROR =
      new Status(8, "The connection to Google Play services was lost");

  /**
   * Passed to toArray so each snapshot needs no sized array.
   */
  private static final BasePendingResult<?>[] EMPTY_ARRAY = new BasePendingResult<?>[0];

  private final Map<ClientKey<?>, ClientInstance> apiInstances;
  /**
   * Weak keys let a result be dropped once nothing else holds it; the wrapper makes single add and
   * remove calls thread safe, but iteration still needs a snapshot.
   */
  final Set<BasePendingResult<?>> activeRequests =
      Collections.synchronizedSet(Collections.<BasePendingResult<?>>newSetFromMap(
          new WeakHashMap<BasePendingResult<?>, Boolean>()));
  private final TaskFinishedListener removalCallback =
      new ClientRemovalListener(this);

  public ClientRegistry(Map<ClientKey<?>, ClientInstance> instances) {
    apiInstances = instances;
  }

  /**
   * Registers a pending result.
   *
   * @param task The result to track.
   */
  final void register(BasePendingResult<? extends Result> task) {
    // Added before the listener is set, so a result finishing at once is removed instead of left
    // behind.
    activeRequests.add(task);
    // Set the listener to remove the task when it finishes.
    task.setFinishedListener(removalCallback);
  }

  /**
   * Detaches the finish listener from all tracked results and stops tracking those that are ready.
   */
  public final void cancelAll() {
    // Iterates a copy, since listeners and other threads may change the set during the loop.
    BasePendingResult<?>[] existing = activeRequests.toArray(EMPTY_ARRAY);
    for (BasePendingResult<?> request : existing) {
      // Detaching first stops finished results from removing themselves; results not yet ready
      // stay tracked after this.
      request.setFinishedListener((TaskFinishedListener) null);
      if (request.isReady()) {
        activeRequests.remove(request);
      }
    }
  }

  /**
   * Fails all tracked results with {@link #CONNECTION_LOST_ERROR}.
   */
  public final void failAll() {
    // Snapshot, because each forced failure fires the removal listener, which edits the set.
    BasePendingResult<?>[] existing = activeRequests.toArray(EMPTY_ARRAY);
    for (BasePendingResult<?> request : existing) {
      request.forceFailure(CONNECTION_LOST_ERROR);
    }
  }
}
