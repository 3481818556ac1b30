/*
 * Builds view models for error dialogs that appear after a request fails. The overloads chain into
 * one another. The first wraps the sending view model in a dismiss listener that clears its error.
 * The second fixes the dialog as dismissable with a cancel button. The third turns the exception
 * into a readable message, adds a retry button and attaches whichever listeners are present.
 * unknownErrorDialog builds a generic single-button dialog. All text comes from the application
 * context, so callers need no activity.
 */
package de.evrirel.onetouch.alerts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.vehicle.services.RequestSendingViewModel;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;

public class AlertDialogs {
    /**
     * Build an error message dialog.
     * @param titleResId The title of the dialog.
     * @param exception The exception which occur.
     * @param requestSendingViewModel The viewModel which has sent the request that produce this exception.
     * @param positiveClickListener The action if someone click on the positive-button
     * @return A new AlertDialogViewModel
     */
    @NonNull
    public static AlertDialogViewModel buildRequestSendingErrorViewModel(@StringRes int titleResId, @NonNull Exception exception, @NonNull final RequestSendingViewModel requestSendingViewModel,
                                                                         final @Nullable View.OnClickListener positiveClickListener) {
        // Whatever dismiss action closes the dialog, the sending view model's stored request error
        // is cleared.
        return buildRequestSendingErrorViewModel(titleResId, exception, positiveClickListener, new AlertDialogViewModel.DismissListener() {
            @Override
            public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                requestSendingViewModel.clearRequestError();
            }
        });
    }

    /**
     * Build an error message dialog.
     * @param titleResId The title of the dialog.
     * @param exception The exception which occur.
     * @param positiveClickListener The action if someone click on the positive-button
     * @return A new AlertDialogViewModel
     */
    @NonNull
    public static AlertDialogViewModel buildRequestSendingErrorViewModel(@StringRes int titleResId, @NonNull Exception exception, final @Nullable View.OnClickListener positiveClickListener,
                                                                         final @Nullable AlertDialogViewModel.DismissListener dismissListener) {
        return buildRequestSendingErrorViewModel(titleResId, exception, true, true, positiveClickListener, dismissListener);
    }

    @NonNull
    public static AlertDialogViewModel buildRequestSendingErrorViewModel(@StringRes int titleResId, @NonNull Exception exception, boolean dismissable, boolean withCancelButton, final @Nullable View.OnClickListener positiveClickListener,
                                                                         final @Nullable AlertDialogViewModel.DismissListener dismissListener) {
        // The application context resolves every string here, so the dialog text uses the app's
        // resources and current locale.
        final Context context = OneTouchApplication.getAppContext();

        // BackendExceptionUtil maps the exception to an ErrorMessage, and its description needs a
        // context to resolve into display text.
        BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(exception);
        String message = errorMessage.getDescription(context);

        final AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                .title(context.getString(titleResId))
                .message(message)
                .dismissable(dismissable)
                .positiveButtonTitle(context.getString(R.string.general_retry_button_title));

        // If withCancelButton is false, the negative button is hidden outright rather than shown
        // without a title.
        if (withCancelButton) {
            builder.negativeButtonTitle(context.getString(R.string.general_cancel_button_title));
        } else {
            builder.hideNegativeButton(true);
        }

        // Each listener is set only when it is non-null, so a null argument leaves the builder's
        // default behaviour in place.
        if (dismissListener != null) {
            builder.dismissListener(dismissListener);
        }

        if (positiveClickListener != null) {
            builder.positiveButtonOnClickListener(positiveClickListener);
        }

        return builder.build();
    }

    @NonNull
    public static AlertDialogViewModel unknownErrorDialog(@StringRes int titleResId) {
        final Context context = OneTouchApplication.getAppContext();

        // The only button is labelled with the cancel string, and no click listener is set, so
        // this dialog offers no retry.
        AlertDialogViewModel.Builder builder =  new AlertDialogViewModel.Builder()
                .title(context.getString(titleResId))
                .message(context.getString(R.string.general_unknown_error_description))
                .positiveButtonTitle(context.getString(R.string.general_cancel_button_title));

        return builder.build();
    }
}
