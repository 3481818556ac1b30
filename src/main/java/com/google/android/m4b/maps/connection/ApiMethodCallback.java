package com.google.android.m4b.maps.connection;

import android.support.annotation.NonNull;

import com.google.android.m4b.maps.api.ApiClient;
import com.google.android.m4b.maps.api.Result;
import com.google.android.m4b.maps.api.Status;

/**
 * Task that runs an API method call on a connection's client and forwards failures and tracking to
 * that call.
 *
 * @param <A> The type of API method call that is run.
 */
public final class ApiMethodCallback<A extends ApiMethodImpl<? extends Result, ApiClient>> extends MapsProto {

  private A apiCall;

  public ApiMethodCallback(int queueType, A apiCall) {
    super(queueType);
    this.apiCall = apiCall;
  }

  /**
   * Runs the wrapped call against the client held by the connection.
   */
  @Override
  public final void run(ApiConnection manager) {
    apiCall.execute(manager.getClient());
  }

  @Override
  public final void fail(@NonNull Status status) {
    apiCall.setFailure(status);
  }

  @Override
  public final void trackWith(@NonNull PendingCallTracker tracker, boolean allowCancellation) {
    tracker.track(apiCall, allowCancellation);
  }
}
