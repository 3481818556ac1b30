/*
 * Holds the state behind the primary-user contract screen. It mirrors the contract status from the
 * account view model into a signed flag and exposes two loadable PDF request view models built
 * from the account's loadables. It also sends a request that sets the contract status to
 * "revoked". The status callback and both PDF loading observers are registered in viewAttached and
 * removed in viewDetached, so these values only follow changes while a view is attached. The
 * terminate request's loading and error state live in revokeContractViewModel: terminateContract
 * raises loading before sending, and the request callback hands the result back to that view
 * model.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.OneTouchAudiWithoutResultFinishedCallback;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultRequestSendingViewModel;
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class UserManagementPrimaryUserContractViewModel extends DefaultViewModel {

    @NonNull
    private final UserAccount userAccount;
    @NonNull
    private final UserAccountViewModel userAccountViewModel;

    @NonNull
    private final PrimaryUserContractVerificationViewModel primaryUserContractVerificationViewModel;

    /**
     * Created once with this object; the terminate getters below expose its loading flag and error
     * field, so a view bound to them reflects whatever terminateContract does.
     */
    @NonNull
    private final DefaultRequestSendingViewModel revokeContractViewModel = new DefaultRequestSendingViewModel();

    @NonNull
    private final LoadableRequestSendingViewModel<byte[], AudiException> contractPdfViewModel;
    @NonNull
    private final LoadableRequestSendingViewModel<byte[], AudiException> termsPdfViewModel;

    @NonNull
    private final NotifyingObservableBoolean isContractSigned = new NotifyingObservableBoolean();
    /**
     * A single shared instance, because removing a callback needs the very object that was added;
     * creating a new one per registration would leave the earlier one attached to the status
     * observable.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback contractStatusChangedCallback = new ContractStatusOnChangedCallback();

    public UserManagementPrimaryUserContractViewModel(@NonNull UserAccountViewModel userAccountViewModel, @NonNull UserAccount userAccount) {
        this.userAccount = userAccount;
        this.userAccountViewModel = userAccountViewModel;
        // Built from the same account as the PDF loadables, so all child view models of this
        // screen work on one account.
        this.primaryUserContractVerificationViewModel = new PrimaryUserContractVerificationViewModel(userAccount);

        this.contractPdfViewModel = new LoadableRequestSendingViewModel<>(userAccount.getContractPdfLoadable());
        this.termsPdfViewModel = new LoadableRequestSendingViewModel<>(userAccount.getContractTermsLoadable());
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        // Registration order here is mirrored in viewDetached, which removes the same callback and
        // observers after the superclass call.
        registerIsContractSignedOnChangedCallback();
        contractPdfViewModel.registerLoadingStateObservers();
        termsPdfViewModel.registerLoadingStateObservers();
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        unregisterIsContractSignedOnChangedCallback();
        contractPdfViewModel.unregisterLoadingStateObservers();
        termsPdfViewModel.unregisterLoadingStateObservers();
    }

    void registerIsContractSignedOnChangedCallback() {
        userAccountViewModel.getContractStatus().addOnPropertyChangedCallback(contractStatusChangedCallback, true);
    }

    private void unregisterIsContractSignedOnChangedCallback() {
        userAccountViewModel.getContractStatus().removeOnPropertyChangedCallback(contractStatusChangedCallback);
    }

    @NonNull
    public UserAccount getUserAccount() {
        return userAccount;
    }

    @NonNull
    public UserAccountViewModel getUserAccountViewModel() {
        return userAccountViewModel;
    }

    @NonNull
    public PrimaryUserContractVerificationViewModel getPrimaryUserContractVerificationViewModel() {
        return primaryUserContractVerificationViewModel;
    }

    @NonNull
    public NotifyingObservableBoolean getTerminateContractIsLoading() {
        return revokeContractViewModel.isLoading();
    }

    @NonNull
    public NotifyingObservableField<Exception> getTerminateContractRequestError() {
        return revokeContractViewModel.getRequestError();
    }

    @NonNull
    public DefaultRequestSendingViewModel getRevokeContractViewModel() {
        return revokeContractViewModel;
    }

    @NonNull
    public LoadableRequestSendingViewModel<byte[], AudiException> getContractPdfViewModel() {
        return contractPdfViewModel;
    }

    @NonNull
    public LoadableRequestSendingViewModel<byte[], AudiException> getTermsPdfViewModel() {
        return termsPdfViewModel;
    }

    @NonNull
    public NotifyingObservableBoolean getIsContractSigned() {
        return isContractSigned;
    }

    public void terminateContract() {
        // Set before the request goes out, so a bound view shows progress from the moment of the
        // call rather than from the first response.
        revokeContractViewModel.isLoading().set(true);

        BackendManager.getInstance().getAudiConnector().updatePrimaryUserContractStatus(
                "revoked",
                new OneTouchAudiWithoutResultFinishedCallback(getApplicationContext()) {
                    @Override
                    public void requestFinished(@Nullable AudiException e) {
                        // Passes on the possibly null exception, so the result of the request ends
                        // up in revokeContractViewModel, where the terminate getters read it.
                        revokeContractViewModel.completeRequest(e, false);
                    }
                });
    }

    /**
     * A non-static inner class, so it can read the outer userAccountViewModel and write the outer
     * isContractSigned flag.
     */
    private class ContractStatusOnChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // Any status other than SIGNED, including a null value, gives false. For example, a
            // change to SIGNED sets the flag to true, and a later change to any other status sets
            // it back to false.
            boolean isContractSigned = userAccountViewModel.getContractStatus().get() == UserAccountViewModel.ContractVerificationStatus.SIGNED;
            UserManagementPrimaryUserContractViewModel.this.isContractSigned.set(isContractSigned);
        }
    }
}
