/*
 * Connects a request-sending view model to shared UI feedback. While registered, changes to its
 * loading flag show or hide the progress indicator. A non-null request error opens an alert whose
 * positive button clears the error and calls reloadRequest. The completion signal calls
 * onRequestSendingFinished. registerObservers and unregisterObservers belong in pairs, because the
 * same callback instances are added and removed. Both property callbacks post to the main looper
 * and re-read the view model's current value when they run.
 */
package de.evrirel.onetouch.util.loadables;

import android.content.Context;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.progress.ProgressManager;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.vehicle.services.RequestSendingViewModel;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

public abstract class RequestSendingViewHandler {

    @NonNull
    private final RequestSendingViewModel requestSendingViewModel;

    /**
     * These are fields so that unregisterObservers removes exactly the instances that
     * registerObservers added.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback progressPropertyChangedCallback = new ProgressPropertyChangedCallback();

    @NonNull
    private final Observable.OnPropertyChangedCallback errorPropertyChangedCallback = new ErrorPropertyChangedCallback();

    @NonNull
    private final Signal loadedSignal = new LoadedSignal();

    @NonNull
    private final Context context;

    @StringRes
    protected abstract int getLoadingTitleResource();

    @StringRes
    protected abstract int getErrorTitleResource();

    /**
     * The error dialog's positive button calls this after the request error has been cleared.
     */
    protected abstract void reloadRequest();

    /**
     * Runs each time the view model's completion signal emits, and once at registration if
     * shouldNotifyOnRegister returns true.
     */
    protected abstract void onRequestSendingFinished();

    public RequestSendingViewHandler(@NonNull final Context context, @NonNull final RequestSendingViewModel requestSendingViewModel) {
        this.context = context;
        this.requestSendingViewModel = requestSendingViewModel;
    }

    public void registerObservers() {
        requestSendingViewModel.getRequestError().addOnPropertyChangedCallback(errorPropertyChangedCallback);
        requestSendingViewModel.getRequestCompleteSignal().addSignal(loadedSignal);
        requestSendingViewModel.isLoading().addOnPropertyChangedCallback(progressPropertyChangedCallback, true);
        // Lets a subclass treat a request that is already finished as just finished when the view
        // attaches. The default returns false.
        if (shouldNotifyOnRegister()) {
            loadedSignal.emit();
        }
    }

    public void unregisterObservers() {
        requestSendingViewModel.getRequestError().removeOnPropertyChangedCallback(errorPropertyChangedCallback);
        requestSendingViewModel.getRequestCompleteSignal().removeSignal(loadedSignal);
        requestSendingViewModel.isLoading().removeOnPropertyChangedCallback(progressPropertyChangedCallback);
    }

    protected boolean shouldNotifyOnRegister() {
        return false;
    }

    /**
     * Any dismissal of the error dialog ends here. By default the error is dropped and nothing is
     * retried.
     */
    protected void cancelLoading() {
        requestSendingViewModel.clearRequestError();
    }

    protected boolean isDismissable() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    /**
     * The dialog is closed first and cancelLoading runs afterwards, whatever the dismiss action
     * was.
     */
    protected void onRequestSendingDismissed(@NonNull AlertDialogFragment.DismissAction dismissAction) {
        DialogManager.getInstance().dismissDialog();
        cancelLoading();
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    private class LoadedSignal implements Signal {

        @Override
        public void emit() {
            onRequestSendingFinished();
        }
    }

    private class ProgressPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The flag is read inside the posted runnable, not at notification time. If the flag
            // changes twice quickly, both runnables therefore apply the latest value.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isLoading = requestSendingViewModel.isLoading().get();
                    if (isLoading) {
                        // The text is looked up from the subclass's resource each time the
                        // progress indicator is shown.
                        String progressText = context.getString(getLoadingTitleResource());
                        ProgressManager.getInstance().showProgress(progressText);
                    } else {
                        ProgressManager.getInstance().hideProgressImmediately();
                    }
                }
            });
        }
    }

    private class ErrorPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {

            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Exception error = requestSendingViewModel.getRequestError().get();


                    // A change back to null shows nothing. Only a non-null error opens the dialog.
                    if (error != null) {
                        View.OnClickListener onPositiveClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // The error is cleared before the retry, so a failed retry sets
                                // the error anew instead of leaving the old one in place.
                                requestSendingViewModel.clearRequestError();
                                reloadRequest();
                            }
                        };

                        AlertDialogViewModel.DismissListener dismissListener = new AlertDialogViewModel.DismissListener() {
                            @Override
                            public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                                onRequestSendingDismissed(dismissAction);
                            }
                        };

                        // The subclass supplies the title and decides whether the dialog can be
                        // dismissed or cancelled. The two listeners route the buttons back to this
                        // handler.
                        DialogManager.getInstance().showDialog(AlertDialogs.buildRequestSendingErrorViewModel(getErrorTitleResource(), error, isDismissable(), isCancelable(), onPositiveClickListener, dismissListener));

                    }
                }
            });
        }
    }
}
