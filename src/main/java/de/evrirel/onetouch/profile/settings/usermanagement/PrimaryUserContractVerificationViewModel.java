/*
 * Supplies the primary-user verification form type to the shared form view model and holds the
 * user account whose contract status it refreshes. It refreshes on cancellation and when the
 * verification fragment reports success.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

/**
 * View model for {@link PrimaryUserContractVerificationFragment}
 */
public class PrimaryUserContractVerificationViewModel extends WEGAFormViewModel {

    @NonNull
    private final UserAccount userAccount;

    public PrimaryUserContractVerificationViewModel(@NonNull UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.VERIFY_PRIMARY_USER;
    }

    /**
     * Package-private: called by the verification fragment after a successful submit, with a null
     * argument to refreshContractStatus.
     */
    void reloadIsContractSigned() {
        userAccount.refreshContractStatus(null);
    }

    @Override
    public void formCancelled() {
        userAccount.refreshContractStatus(null);
    }
}
