/*
 * Queued call that removes a listener's registration from the connection and unregisters it, or
 * fails its task when no registration matches the key.
 */
package com.google.android.m4b.maps.connection;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.m4b.maps.api.ApiException;
import com.google.android.m4b.maps.api.Status;
import com.google.android.m4b.maps.tasks.TaskCompletionSource;

/**
 * Implementation of an unregister listener call.
 */
public final class UnregisterListenerTask extends TaskCall {

  private ListenerKey<?> listenerKey;

  public UnregisterListenerTask(ListenerKey<?> key, TaskCompletionSource<Void> resultSource) {
    super(4, resultSource);
    listenerKey = key;
  }

  @Override
  public final void doRun(ApiConnection manager) {
    // Removing and fetching in one step means a second unregister of the same key finds nothing
    // and fails.
    RegistrationRecord record = (RegistrationRecord) manager.getListeners().remove(listenerKey);
    if (record != null) {
      record.registrar.unregister();
    } else {
      Log.wtf("UnregisterListenerTask", "Received call to unregister a listener without a matching"
          + " registration call.", new Exception());
      taskSource.trySetException(new ApiException(Status.RESULT_ERROR));
    }
  }

  /**
   * Left empty, so this call is never handed to a PendingCallTracker.
   */
  @Override
  public final void trackWith(@NonNull PendingCallTracker tracker, boolean allowCancellation) {
  }
}
