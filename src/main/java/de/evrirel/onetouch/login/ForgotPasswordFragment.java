/*
 * A modal form screen for requesting a password reset mail, built on WEGAFormFragment with its
 * view model supplied through newInstance. It provides the toolbar title, alert title and
 * loading-screen text from string resources. In submittedSuccessfully it shows an alert with a
 * single neutral dismiss button.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

public class ForgotPasswordFragment extends WEGAFormFragment<ForgotPasswordViewModel> {


	@NonNull
	public static ForgotPasswordFragment newInstance(@NonNull ForgotPasswordViewModel viewModel) {

		ForgotPasswordFragment registrationFragment = new ForgotPasswordFragment();
		// The view model must be set before the fragment is used, since the form type comes from
		// it.
		registrationFragment.setViewModel(viewModel);
		return registrationFragment;
	}

	@NonNull
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.onboarding_login_passwordreset_title);
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@NonNull
	@Override
	protected String getAlertDialogTitle() {
		return getString(R.string.onboarding_login_passwordreset_success_alert_title);
	}

	@NonNull
	@Override
	protected String getProgressScreenText() {
		return getString(R.string.onboarding_login_passwordreset_fullscreen_loading_message);
	}


	@Override
	protected void submittedSuccessfully() {
		String alertTitle = getAlertDialogTitle();
		String alertMessage = getString(R.string.onboarding_login_passwordreset_success_alert_message);
		String dismissButtonText = getString(R.string.general_dismiss_button_title);

		AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
				.title(alertTitle)
				.message(alertMessage)
				.neutralButtonTitle(dismissButtonText)
				.dismissListener(new AlertDialogViewModel.DismissListener() {
					@Override
					public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
						// Dismissing the alert closes the dialog through DialogManager and then
						// pops the back stack, so the user leaves the form.
						DialogManager dialogManager = DialogManager.getInstance();
						dialogManager.dismissDialog();
						popBackStack();
					}
				})
				.build();

		DialogManager.getInstance().showDialog(alertDialogViewModel);
	}
}
