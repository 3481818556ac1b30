/*
 * Completion callback for loading vehicles; it receives a nullable throwable and may be called on
 * any thread.
 */
package de.evrirel.onetouch.vehicle;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;

public interface LoadVehiclesFinishCallback {
   @AnyThread
   void onLoadVehiclesFinished(@Nullable Throwable throwable);
}
