/*
 * Form view model whose only behaviour is selecting the CHANGE_USER_PASSWORD form type for its
 * WEGAFormViewModel base.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

class ChangePasswordViewModel extends WEGAFormViewModel {
    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.CHANGE_USER_PASSWORD;
    }
}
