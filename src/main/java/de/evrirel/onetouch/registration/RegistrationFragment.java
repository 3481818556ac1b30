/*
 * Modal form screen for account registration, built on the shared WEGA form fragment with a
 * registration view model. The toolbar title doubles as the alert dialog title, and a full-screen
 * loading text is shown during submit. After a successful submit a confirmation alert appears;
 * closing it removes the dialog and leaves the screen.
 */
package de.evrirel.onetouch.registration;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

public class RegistrationFragment extends WEGAFormFragment<RegistrationViewModel> {

    /**
     * The fragment needs its view model set before use, and this factory returns one already wired
     * to the given instance.
     */
    @NonNull
    public static RegistrationFragment newInstance(@NonNull RegistrationViewModel viewModel) {
        final RegistrationFragment fragment = new RegistrationFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.onboarding_registration_title);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @NonNull
    @Override
    protected String getAlertDialogTitle() {
        return getToolBarTitle();
    }

    @NonNull
    @Override
    protected String getProgressScreenText() {
        return getString(R.string.onboarding_registration_fullscreen_loading_message);
    }

    /**
     * The dismiss listener ignores the dismiss action, so any way of closing the alert both
     * removes it through the shared DialogManager and pops the back stack.
     */
    @Override
    protected void submittedSuccessfully() {
        final AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(getString(R.string.onboarding_registration_success_alert_title))
                .message(getString(R.string.onboarding_registration_success_alert_message))
                .positiveButtonTitle(getString(R.string.general_ok_button_title))
                .dismissListener(new AlertDialogViewModel.DismissListener() {
                    @Override
                    public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                        DialogManager.getInstance().dismissDialog();
                        popBackStack();
                    }
                })
                .build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }
}
