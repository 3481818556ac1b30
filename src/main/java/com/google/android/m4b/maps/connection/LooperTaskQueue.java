/*
 * Pending result bound to a looper whose failed result is the failure Status itself, returned as
 * the Result.
 */
package com.google.android.m4b.maps.connection;

import android.os.Looper;

import com.google.android.m4b.maps.api.Result;
import com.google.android.m4b.maps.api.Status;

public final class LooperTaskQueue extends BasePendingResult {

  @Deprecated
  public LooperTaskQueue(Looper looper) {
    super(looper);
  }

  @Override
  protected final Result createFailedResult(Status status) {
    return status;
  }
}
