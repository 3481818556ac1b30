/*
 * Supplies the form type for the form that sends the password-reset mail, and keeps all other
 * behaviour from WEGAFormViewModel.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

public class SendPasswordResetViewModel extends WEGAFormViewModel {

    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.SEND_PASSWORD_RESET_MAIL;
    }
}
