/*
 * Callback that receives an AlertDialogViewModel.Builder describing a dialog to show, annotated as
 * callable from any thread.
 */
package de.evrirel.onetouch.viewmodel;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.ixmevex.audiui.dialog.AlertDialogViewModel;

public interface ShouldShowAlertDialogObserver {

    @AnyThread
    void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder alertDialogConfiguration);
}
