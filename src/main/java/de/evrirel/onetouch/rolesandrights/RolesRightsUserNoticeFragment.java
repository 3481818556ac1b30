/*
 * Shows a roles-and-rights notice card. The card's visibility, text and button follow the State
 * held by RolesRightsUserNoticeViewModel. The inner observer turns each state into four observable
 * fields. The layout reads those fields through this fragment, because the binding is given the
 * fragment itself and not the view model. The button opens the primary user contract verification
 * screen for the view model's user account. The observer is tied to the view's lifetime, so a
 * recreated view registers it again and applies the current state again.
 */
package de.evrirel.onetouch.rolesandrights;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRolesRightsCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.profile.settings.usermanagement.PrimaryUserContractVerificationFragment;
import de.evrirel.onetouch.profile.settings.usermanagement.PrimaryUserContractVerificationViewModel;

public class RolesRightsUserNoticeFragment extends OneTouchViewModelFragment<RolesRightsUserNoticeViewModel> {
    @NonNull
    private final UserNoticeStateObserver userNoticeStateObserver = new UserNoticeStateObserver();
    /**
     * These four fields belong to the fragment instance, so they outlive a destroyed view and keep
     * their values until the next state is applied.
     */
    @NonNull
    private final NotifyingObservableBoolean cardVisible = new NotifyingObservableBoolean();
    @NonNull
    private final NotifyingObservableString userNotice = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableBoolean buttonVisible = new NotifyingObservableBoolean();
    @NonNull
    private final NotifyingObservableString buttonTitle = new NotifyingObservableString();

    @NonNull
    public static RolesRightsUserNoticeFragment newInstance(@NonNull final RolesRightsUserNoticeViewModel rolesRightsUserNoticeViewModel) {
        RolesRightsUserNoticeFragment fragment = new RolesRightsUserNoticeFragment();
        fragment.setViewModel(rolesRightsUserNoticeViewModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRolesRightsCardBinding binding;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_roles_rights_card, container, false);
        binding.setUserNoticeFragment(this);
        binding.buttonRolesRightsUnserNoticeVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                // Each click builds a new verification view model from the account that the notice
                // view model returns at that moment.
                PrimaryUserContractVerificationViewModel primaryUserContractVerificationViewModel = new PrimaryUserContractVerificationViewModel(getViewModel().getUserAccount());
                showFragment(PrimaryUserContractVerificationFragment.newInstance(primaryUserContractVerificationViewModel));
            }
        });

        // Registered here and removed in onDestroyView, so the callback lives exactly as long as
        // the view. The current state is applied once right after registering.
        getViewModel().getUserNoticeState().addOnPropertyChangedCallback(userNoticeStateObserver);
        userNoticeStateObserver.onPropertyChanged(getViewModel().getUserNoticeState(), 0);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Removing the observer here stops state changes from writing into this fragment once its
        // view is gone.
        getViewModel().getUserNoticeState().removeOnPropertyChangedCallback(userNoticeStateObserver);
        super.onDestroyView();
    }

    @NonNull
    public NotifyingObservableBoolean getCardVisible() {
        return cardVisible;
    }

    @NonNull
    public NotifyingObservableString getUserNotice() {
        return userNotice;
    }

    @NonNull
    public NotifyingObservableBoolean getButtonVisible() {
        return buttonVisible;
    }

    @NonNull
    public NotifyingObservableString getButtonTitle() {
        return buttonTitle;
    }

    /**
     * The observer reads the state from the view model, not from the observable it is handed, so
     * the propertyId of 0 passed by onCreateView makes no difference.
     */
    class UserNoticeStateObserver extends android.databinding.Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull android.databinding.Observable observable, int propertyId) {
            RolesRightsUserNoticeViewModel.State state = getViewModel().getUserNoticeState().get();
            if (state != null) {
                switch (state) {
                    case verifyPrimaryUserContract:
                        userNotice.set(getString(R.string.usermanagement_vehicle_verification_description_text));
                        buttonVisible.set(true);
                        buttonTitle.set(getString(R.string.usermanagement_vehicle_verification_button_title));
                        cardVisible.set(true);
                        break;
                    // This case and enrollVehiclePrompt hide the button without touching
                    // buttonTitle. The title of an earlier state stays in the field but is not
                    // shown.
                    case verifyPrimaryUserContractExternally:
                        userNotice.set(getString(R.string.usermanagement_vehicle_verification_description_text));
                        buttonVisible.set(false);
                        cardVisible.set(true);
                        break;
                    // The pending state keeps the button visible but gives it a new title. For
                    // example, going from verifyPrimaryUserContract to this state swaps only the
                    // text and the title, and the card stays shown.
                    case primaryUserContractVerificationPending:
                        userNotice.set(getString(R.string.usermanagement_vehicle_verification_pending_description_text));
                        buttonVisible.set(true);
                        buttonTitle.set(getString(R.string.usermanagement_vehicle_verification_repeat_button_title));
                        cardVisible.set(true);
                        break;
                    case enrollVehiclePrompt:
                        userNotice.set(getString(R.string.usermanagement_f_pin_notice_description));
                        buttonVisible.set(false);
                        cardVisible.set(true);
                        break;
                    // Hidden clears only cardVisible. The text and button fields keep their last
                    // values.
                    case hidden:
                        cardVisible.set(false);
                        break;
                    // Any other value leaves all four fields unchanged.
                    default:
                        break;
                }
            } else {
                // A null state hides the card.
                cardVisible.set(false);
            }
        }
    }
}
