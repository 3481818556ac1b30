/*
 * Form view model for the CHANGE_USER_PROFILE form. It also holds the user account so the profile
 * can be reloaded after a successful edit.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

class EditProfileViewModel extends WEGAFormViewModel {
    @NonNull
    private final UserAccount userAccount;

    public EditProfileViewModel(@NonNull final UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.CHANGE_USER_PROFILE;
    }

    void refreshUserInfo() {
        // No completion callback is supplied, so nothing here learns when or whether the refresh
        // finishes.
        userAccount.refreshUserInfo(null);
    }
}
