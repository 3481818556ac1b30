package com.google.android.m4b.maps.connection;

import android.app.Dialog;
import android.support.annotation.MainThread;

import com.google.android.m4b.maps.api.ResolutionActivity;
import com.google.android.m4b.maps.common.ConnectionResult;

/**
 * Resolves the pending error of an {@link ErrorResolutionFragment}. Does nothing unless the
 * fragment is started.
 */
final class ResolutionRunnable implements Runnable {

  final ErrorResolutionFragment owner;

  ResolutionRunnable(ErrorResolutionFragment fragment) {
    owner = fragment;
  }

  @MainThread
  @Override
  public final void run() {
    // Not started means nothing happens and the error remains pending, with resolvingError still
    // set.
    if (owner.started) {
      if (owner.connectionResult.hasResolution()) {
        // The result has a resolution: start it.
        owner.fragment.startActivityForResult(ResolutionActivity.createIntent(owner.getActivity(),
            owner.connectionResult.getResolution(), owner.failedClientId, false),
            1);
      } else if (owner.availability.isUserResolvableError(owner.connectionResult.getErrorCode())) {
        owner.availability.showErrorDialogFragment(owner.getActivity(), owner.fragment,
            owner.connectionResult.getErrorCode(),
            2, owner);
      } else if (owner.connectionResult.getErrorCode() == 18) {
        // Show a dialog that is dismissed once the callback fires.
        final Dialog dialog =
            owner.availability.showPendingDialog(owner.getActivity(), owner);
        owner.availability.registerCallback(owner.getActivity().getApplicationContext(),
            new DialogDismissCallback(this, dialog));
      } else {
        // The error cannot be resolved.
        ConnectionResult errorResult = owner.connectionResult;
        // State is not reset here; the handler decides what follows.
        owner.onUnresolvableError(errorResult, owner.failedClientId);
      }
    }
  }
}
