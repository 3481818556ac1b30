/*
 * Shows the password reset form as a modal screen on top of the shared form fragment base,
 * supplying its own toolbar, progress and alert titles. After a successful submit it opens a
 * dialog, and dismissing that dialog closes it through the dialog manager and then pops this
 * fragment off the back stack.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

public class ResetPasswordFragment extends WEGAFormFragment<ResetPasswordViewModel> {

    @NonNull
    public static ResetPasswordFragment newInstance(@NonNull ResetPasswordViewModel resetPasswordViewModel) {
        // Builds the fragment and attaches the given view model before returning it.
        ResetPasswordFragment touchRegistrationFragment = new ResetPasswordFragment();
        touchRegistrationFragment.setViewModel(resetPasswordViewModel);
        return touchRegistrationFragment;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.onboarding_login_passwordreset_title);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    /**
     * Same string as the title of the success dialog built in submittedSuccessfully.
     */
    @NonNull
    @Override
    protected String getAlertDialogTitle() {
        return getString(R.string.onboarding_login_passwordreset_finished_alert_title);
    }

    @NonNull
    @Override
    protected String getProgressScreenText() {
        return getString(R.string.onboarding_login_passwordreset_fullscreen_loading_message);
    }

    @Override
    protected void submittedSuccessfully() {
        // The dialog has only a neutral dismiss button; the listener ignores the dismiss action,
        // so every way of dismissing closes the dialog and then leaves the reset screen.
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(getString(R.string.onboarding_login_passwordreset_finished_alert_title))
                .message(getString(R.string.onboarding_login_passwordreset_finished_alert_message))
                .neutralButtonTitle(getString(R.string.general_dismiss_button_title))
                .dismissListener(new AlertDialogViewModel.DismissListener() {
                    @Override
                    public void dismiss(@NonNull AlertDialogFragment.DismissAction action) {
                        DialogManager.getInstance().dismissDialog();

                        popBackStack();
                    }
                })
                .build();

        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }
}
