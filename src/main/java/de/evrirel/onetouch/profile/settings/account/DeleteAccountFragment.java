/*
 * Shows the delete-account screen and runs the deletion flow. The confirm button opens a warning
 * dialog, and that dialog's positive button shows a progress screen and asks the view model to
 * delete the account. The view model's observer callback then either clears the back stack, logs
 * out and shows an information banner, or shows an error dialog whose retry button repeats the
 * same request. The observer is added in onCreate and removed in onDestroy, so only results that
 * arrive while the fragment is alive reach it.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

public class DeleteAccountFragment extends ToolBarViewModelFragment<DeleteAccountViewModel> {
    /**
     * A single observer instance is kept for the fragment's lifetime, so the object removed in
     * onDestroy is the same one added in onCreate.
     */
    @NonNull
    private final DeleteAccountViewModelObserver deleteAccountViewModelObserver;

    @NonNull
    public static DeleteAccountFragment newInstance(@NonNull final DeleteAccountViewModel viewModel) {
        final DeleteAccountFragment deleteAccountFragment = new DeleteAccountFragment();
        deleteAccountFragment.setViewModel(viewModel);

        return deleteAccountFragment;
    }

    public DeleteAccountFragment() {
        // Created in the constructor, so the final field is set before onCreate registers it.
        deleteAccountViewModelObserver = new DeleteAccountViewModelObserver();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the view model having been set already, as newInstance does before the
        // fragment is used.
        getViewModel().addObserver(deleteAccountViewModelObserver);
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_settings_delete_account, container, false);
        final View confirmButton = rootView.findViewById(R.id.button_settings_delete_account_confirm_button);
        // Tapping confirm does not delete anything itself; it only shows the warning dialog, and
        // deletion starts from that dialog's positive button.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                                                                  .title(getString(R.string.settings_deleteaccount_warning_alert_title))
                                                                  .message(getString(R.string.settings_deleteaccount_warning_alert_message))
                                                                  .positiveButtonTitle(getString(R.string.settings_deleteaccount_warning_alert_delete_button_title))
                                                                  .negativeButtonTitle(getString(R.string.settings_deleteaccount_warning_alert_cancel_button_title))
                                                                  .positiveButtonOnClickListener(new ConfirmOrRetryDeleteAccountClickListener())
                                                                  .build());
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The observer is removed before super.onDestroy, so deletion results no longer reach this
        // fragment once it is destroyed.
        getViewModel().removeObserver(deleteAccountViewModelObserver);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_accountsettings_menu_delete_account_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Receives the result of one delete request from the view model. Both paths first hide the
     * progress screen that ConfirmOrRetryDeleteAccountClickListener showed.
     */
    private class DeleteAccountViewModelObserver implements DeleteAccountViewModel.Observer {
        @Override
        public void accountSuccessfullyDeleted() {
            hideProgressScreen(true);

            //Remove fragment until root
            clearBackStack();

            // Logout happens after the back stack is cleared, and the success banner is added only
            // after logout.
            LoginManager.getInstance().logout();

            final String title = getString(R.string.settings_deleteaccount_delete_successful_banner_title);
            final String description = getString(R.string.settings_deleteaccount_delete_successful_banner_message);
            final NotificationViewModel feedbackNotification = new InformationNotificationViewModel(title, description);
            InAppNotificationManager.getInstance().addNotification(feedbackNotification);
        }

        @Override
        public void accountDeletionFailed(@NonNull AudiException audiException) {
            hideProgressScreen(false);

            // The error text comes from BackendExceptionUtil's mapping of the exception and is
            // resolved against the application context.
            final BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(audiException);
            final Context context = getViewModel().getApplicationContext();
            // Retry reuses ConfirmOrRetryDeleteAccountClickListener, so it shows the progress
            // screen and sends a new delete request exactly like the first confirmation. The
            // cancel button has no listener set here.
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                                                           .title(getString(R.string.settings_deleteaccount_error_alert_title))
                                                           .message(errorMessage.getDescription(context))
                                                           .positiveButtonTitle(getString(R.string.general_retry_button_title))
                                                           .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                                                           .positiveButtonOnClickListener(new ConfirmOrRetryDeleteAccountClickListener())
                                                           .build());
        }
    }

    /**
     * Shared by the warning dialog and the error dialog. Each click starts exactly one delete
     * request, whose result comes back through DeleteAccountViewModelObserver.
     */
    private class ConfirmOrRetryDeleteAccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            // The progress screen is shown before the request starts, and whichever observer
            // callback runs is what hides it again.
            showProgressScreen(getString(R.string.settings_deleteaccount_activity_overlay_title));

            getViewModel().deleteUserConfirmed();
        }
    }
}
