package com.google.android.m4b.maps.connection;

import android.app.Dialog;

/**
 * Callback that resets the error state and dismisses the dialog when it fires.
 */
final class DialogDismissCallback extends ResolutionCallback {

  private ResolutionRunnable runnable;
  private Dialog dialog;

  DialogDismissCallback(ResolutionRunnable runnable, Dialog d) {
    this.runnable = runnable;
    dialog = d;
  }

  @Override
  public final void onResolved() {
    // Reset the fragment state and dismiss the dialog
    runnable.owner.resetState();
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
