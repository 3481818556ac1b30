/*
 * Button click handler built by AlertDialogFragment that, when enabled, dismisses the dialog with
 * a fixed DismissAction and then runs the caller's own listener, if one was given.
 */
package de.ixmevex.audiui.dialog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

class AutoDismissOnClickListener implements View.OnClickListener {
    @NonNull
    private final AlertDialogFragment alertDialogFragment;

    @Nullable
    private final View.OnClickListener clickListener;

    private final boolean isAutoDismissEnabled;

    @NonNull
    private final AlertDialogFragment.DismissAction dismissAction;

    AutoDismissOnClickListener(@NonNull AlertDialogFragment alertDialogFragment,
                               @Nullable View.OnClickListener clickListener,
                               boolean isAutoDismissEnabled,
                               @NonNull AlertDialogFragment.DismissAction dismissAction) {
        this.alertDialogFragment = alertDialogFragment;
        this.clickListener = clickListener;
        this.isAutoDismissEnabled = isAutoDismissEnabled;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Dismissal comes first, so the caller's listener runs after dismiss has already been
        // requested; with auto-dismiss off, only the caller's listener runs.
        if (this.isAutoDismissEnabled) {
            this.alertDialogFragment.dismiss(this.dismissAction);
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }
}
