package com.google.android.m4b.maps.connection;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.m4b.maps.common.ApiAvailability;
import com.google.android.m4b.maps.common.ConnectionResult;

/**
 * Lifecycle callback that resolves a connection error by starting its resolution or showing an
 * error dialog.
 */
public abstract class ErrorResolutionFragment extends LifecycleCallback
    implements DialogInterface.OnCancelListener {

  /**
   * Resolution always runs on the main thread, after the current callback returns.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  protected final ApiAvailability availability;
  protected boolean resolvingError = false;
  /**
   * -1 means no failed client.
   */
  int failedClientId = -1;
  ConnectionResult connectionResult = null;
  protected boolean started = false;

  protected ErrorResolutionFragment(LifecycleFragment callbacks) {
    this(callbacks, ApiAvailability.getInstance());
  }

  private ErrorResolutionFragment(LifecycleFragment callbacks, ApiAvailability availability) {
    super(callbacks);
    this.availability = availability;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling the dialog reports error code 13 with no resolution, then clears state.
    onUnresolvableError(new ConnectionResult(13, null), failedClientId);
    resetState();
  }

  @Override
  public final void onCreate(Bundle out) {
    super.onCreate(out);

    if (out != null) {
      resolvingError = out.getBoolean("resolving_error", false);

      // Only a resolution in progress saves client, code and resolution, so only then are they
      // restored.
      if (resolvingError) {
        failedClientId = out.getInt("failed_client_id", -1);
        // Restore the failed result.
        connectionResult = new ConnectionResult(out.getInt("failed_status"),
                (PendingIntent) out.getParcelable("failed_resolution"));
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle out) {
    super.onSaveInstanceState(out);
    out.putBoolean("resolving_error", resolvingError);
    // connectionResult must be non-null whenever resolvingError is set, or saving throws.
    if (resolvingError) {
      out.putInt("failed_client_id", failedClientId);
      out.putInt("failed_status", connectionResult.getErrorCode());
      out.putParcelable("failed_resolution", connectionResult.getResolution());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    started = true;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean shouldCancel = false;
    // Request 1 comes from starting a resolution, 2 from an error dialog.
    switch (requestCode) {
      case 1:
        if (resultCode != Activity.RESULT_OK) {
          shouldCancel = true;
          // RESULT_CANCELED reads the detail code from the intent, defaulting to 13; other non-OK
          // codes keep the earlier result.
          if (resultCode == Activity.RESULT_CANCELED) {
            int cancelCode = 13;
            if (data != null) {
              cancelCode = data.getIntExtra(
                  "<<ResolutionFailureErrorDetail>>", 13);
            }
            // Record why the resolution failed.
            connectionResult = new ConnectionResult(cancelCode, null);
          }
        }
        break;
      case 2:
        int checkResult = availability.checkAvailability(getActivity());
        shouldCancel = (checkResult != 0);
        // Code 18 still present after the dialog leaves state as is, so resolution stays pending
        // and no error is reported.
        if (connectionResult.getErrorCode() == 18) {
          if (checkResult == 18) {
            return;
          }
        }
        break;
      default:
        shouldCancel = true;
        break;
    }
    if (shouldCancel) {
      // The resolution was canceled or the error persists: report it as unresolvable.
      onUnresolvableError(connectionResult, failedClientId);
    } else {
      // The error was resolved.
      resetState();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    started = false;
  }

  /**
   * Resets the error state.
   */
  protected final void resetState() {
    failedClientId = -1;
    resolvingError = false;
    connectionResult = null;
    onDismiss();
  }

  /**
   * Called when the error cannot be resolved, or when its resolution is canceled or fails.
   */
  protected abstract void onUnresolvableError(ConnectionResult errorResolution, int clientId);

  /**
   * Called after the error state has been reset.
   */
  protected abstract void onDismiss();

  /**
   * Starts resolving the given error unless a resolution is already in progress.
   * @param clientId The ID of the client that raised the error.
   */
  public final void onError(ConnectionResult errorResolution, int clientId) {
    // Only one error is resolved at a time; later errors are dropped until state is reset.
    if (!resolvingError) {
      resolvingError = true;
      failedClientId = clientId;
      connectionResult = errorResolution;
      handler.post(new ResolutionRunnable(this));
    }
  }
}
