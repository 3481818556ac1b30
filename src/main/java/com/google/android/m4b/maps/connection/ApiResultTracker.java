package com.google.android.m4b.maps.connection;

import android.support.v4.util.ArrayMap;

import com.google.android.m4b.maps.api.ApiOptions;
import com.google.android.m4b.maps.api.AvailabilityException;
import com.google.android.m4b.maps.api.GoogleApi;
import com.google.android.m4b.maps.common.ConnectionResult;
import com.google.android.m4b.maps.tasks.Task;
import com.google.android.m4b.maps.tasks.TaskCompletionSource;

import java.util.Set;

/**
 * Tracks the connection result of each of a set of APIs. The task completes once all of them have
 * reported, and fails if any of them reported a failure. {@link #setSuccess()} completes the task
 * directly.
 */
public final class ApiResultTracker {

  private final TaskCompletionSource<Void> resultSource;
  private final ArrayMap<ApiKey<?>, ConnectionResult> results;
  
  /**
   * Counts down once per onResult; completion fires when it reaches 0.
   */
  private int pendingCount;
  private boolean hasFailure = false;
  
  public ApiResultTracker(Iterable<GoogleApi<? extends ApiOptions>> apiKeys) {
    super();
    this.resultSource = new TaskCompletionSource<Void>();
    this.results = new ArrayMap<ApiKey<?>, ConnectionResult>();
    
    // Create a report for each of the APIs that will be tracked.
    for (GoogleApi<?> key : apiKeys) {
      // Duplicate keys collapse into one entry, so the count is the number of distinct keys.
      results.put(key.getApiKey(), null);
    }
    // Set pending count to the number of results for tracking purposes.
    pendingCount = results.keySet().size();
  }
  
  public final Set<ApiKey<?>> getApiKeys() {
    return results.keySet();
  }
  
  public final Task<Void> getTask() {
    return resultSource.getTask();
  }
  
  /**
   * Completes directly whatever results are pending; a later completion would then throw.
   */
  public final void setSuccess() {
    resultSource.setResult((Void) null);
  }
  
  /**
   * Each key must report once; a repeat lowers the count twice and can finish early or drive it
   * below 0, never completing.
   */
  public final void onResult(ApiKey<?> api, ConnectionResult result) {
    results.put(api, result);
    pendingCount--;
    // A null result throws here, after the count has already been lowered.
    if (!result.isSuccess()) {
      hasFailure = true;
    }
    // An empty key set never reaches this, so the task only completes via setSuccess.
    if (pendingCount == 0) {
      if (hasFailure) {
        // Report a failure and include the set of available results.
        AvailabilityException exception = new AvailabilityException(results);
        resultSource.setException(exception);
      } else {
        resultSource.setResult((Void) null);
      }
    }
  }
}
