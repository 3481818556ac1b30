/*
 * Decides which roles-and-rights notice the user should see and publishes it as a State in
 * userNoticeState, which RolesRightsUserNoticeFragment observes. One callback is registered on
 * four vehicle and account observables in viewAttached and removed in viewDetached. Whenever one
 * of them fires, the callback recomputes the state from the current values. Connect capability and
 * the roles-and-rights requirement are read during that recomputation but are not observed, so a
 * change in either of them alone does not update the state.
 */
package de.evrirel.onetouch.rolesandrights;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class RolesRightsUserNoticeViewModel extends DefaultViewModel {

    /**
     * Each value selects one card content in the fragment; hidden shows no card.
     */
    enum State {
        verifyPrimaryUserContract,
        verifyPrimaryUserContractExternally,
        primaryUserContractVerificationPending,
        enrollVehiclePrompt,
        hidden
    }

    @NonNull
    private final UserAccountViewModel userAccountViewModel;
    @NonNull
    private final VehicleViewModel vehicleViewModel;
    @NonNull
    private final UserNoticeChangedCallback userNoticeChangedCallback = new UserNoticeChangedCallback();
    @NonNull
    private final NotifyingObservableField<State> userNoticeState = new NotifyingObservableField<>();

    public RolesRightsUserNoticeViewModel(@NonNull final UserAccountViewModel userAccountViewModel,
                                          @NonNull final VehicleViewModel vehicleViewModel) {
        this.userAccountViewModel = userAccountViewModel;
        this.vehicleViewModel = vehicleViewModel;
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        vehicleViewModel.getHasPrimaryUser().addOnPropertyChangedCallback(userNoticeChangedCallback);
        userAccountViewModel.getContractStatus().addOnPropertyChangedCallback(userNoticeChangedCallback);
        vehicleViewModel.getUserRole().addOnPropertyChangedCallback(userNoticeChangedCallback);
        vehicleViewModel.getVerificationPossible().addOnPropertyChangedCallback(userNoticeChangedCallback, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        // All four registrations are undone with the same callback instance, so viewAttached and
        // viewDetached must stay paired.
        vehicleViewModel.getHasPrimaryUser().removeOnPropertyChangedCallback(userNoticeChangedCallback);
        userAccountViewModel.getContractStatus().removeOnPropertyChangedCallback(userNoticeChangedCallback);
        vehicleViewModel.getUserRole().removeOnPropertyChangedCallback(userNoticeChangedCallback);
        vehicleViewModel.getVerificationPossible().removeOnPropertyChangedCallback(userNoticeChangedCallback);
    }

    @NonNull
    public NotifyingObservableField<State> getUserNoticeState() {
        return userNoticeState;
    }

    @NonNull
    public UserAccount getUserAccount() {
        return userAccountViewModel.getUserAccount();
    }

    class UserNoticeChangedCallback extends android.databinding.Observable.OnPropertyChangedCallback {

        /**
         * Reached only for connect-capable vehicles that need roles and rights and have a non-null
         * role. A primary or secondary user sees nothing, and anyone else is told how to get
         * verified. Example: a role that is neither of the two, with verification possible and
         * contract status SIGNED, gives enrollVehiclePrompt. The same role with verification not
         * possible gives verifyPrimaryUserContractExternally, whatever the contract status.
         */
        @NonNull
        private State getStateForConnectCapableVehicle(@Nullable String userRole) {
            State state;
            if ("PRIMARY_USER".equals(userRole) || "SECONDARY_USER".equals(userRole)) {
                state = State.hidden;
            } else {
                if (vehicleViewModel.getVerificationPossible().get()) {
                    UserAccountViewModel.ContractVerificationStatus contractVerificationStatus = userAccountViewModel.getContractStatus().get();
                    if (contractVerificationStatus != null) {
                        switch (contractVerificationStatus) {
                            case VERIFICATION_PENDING:
                                state = State.primaryUserContractVerificationPending;
                                break;
                            case SIGNED:
                                state = State.enrollVehiclePrompt;
                                break;
                            // Any other status, and a null status below, asks the user to verify
                            // the contract.
                            default:
                                state = State.verifyPrimaryUserContract;
                                break;
                        }
                    } else {
                        state = State.verifyPrimaryUserContract;
                    }
                } else {
                    state = State.verifyPrimaryUserContractExternally;
                }
            }
            return state;
        }

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            final String userRole = vehicleViewModel.getUserRole().get();
            State state;
            // A null role hides the notice here, so the nullable role parameter never receives
            // null from this call.
            if (vehicleViewModel.getConnectCapable().get() && vehicleViewModel.hasRolesAndRightsRequired() && vehicleViewModel.getUserRole().get() != null) {
                state = getStateForConnectCapableVehicle(userRole);
            } else {
                state = State.hidden;
            }
            userNoticeState.set(state);
        }
    }
}
