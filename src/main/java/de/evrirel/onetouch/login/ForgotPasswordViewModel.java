/*
 * A form view model that only selects the password-reset-mail form type; all other form behavior
 * comes from WEGAFormViewModel.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

public class ForgotPasswordViewModel extends WEGAFormViewModel {

	@NonNull
	@Override
	protected WEGAForm.WegaFormType getWegaFormType() {
		return WEGAForm.WegaFormType.SEND_PASSWORD_RESET_MAIL;
	}

}
