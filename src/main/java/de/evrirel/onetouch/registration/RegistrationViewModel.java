/*
 * Form view model whose only specialisation is selecting the registration form type for the shared
 * WEGA form logic.
 */
package de.evrirel.onetouch.registration;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

public class RegistrationViewModel extends WEGAFormViewModel {

    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.REGISTRATION;
    }
}
