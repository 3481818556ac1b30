/*
 * Callback run when a pending result finishes, given that result.
 */
package com.google.android.m4b.maps.connection;

interface TaskFinishedListener {
  void onTaskFinished(BasePendingResult<?> task);
}
