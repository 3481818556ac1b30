/*
 * Shows the primary-user mobile key card, bound directly to the vehicle view model. Its buttons
 * open one of four follow-up screens: grant permission, confirm permission through the VTan
 * fragment, permission details, or missing reseller verification details. Before each follow-up
 * fragment is shown, it gets the same show-fragment listener this card uses. The card also
 * observes the vehicle view model from onCreate to onDestroy, so the model can clear the back
 * stack or force the details screen even while no card view exists.
 */
package de.evrirel.onetouch.mobilekey.card;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCardMobileKeyPrimaryUserBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionFragment;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionVTanFragment;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.ixmevex.logger.L;

public class MobileKeyPrimaryUserCardFragment extends OneTouchViewModelFragment<MobileKeyVehicleViewModel> {
    @NonNull
    private final ViewModelObserver viewModelObserver = new ViewModelObserver();

    @NonNull
    public static MobileKeyPrimaryUserCardFragment newInstance() {
        return new MobileKeyPrimaryUserCardFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so the observer lives as long as the
        // fragment, not its view. onDestroy removes it.
        getViewModel().addObserver(viewModelObserver);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle savedInstanceState) {
        final FragmentCardMobileKeyPrimaryUserBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_card_mobile_key_primary_user, viewGroup, false);
        final View layout = binding.getRoot();
        binding.setMobileKeyVehicleViewModel(getViewModel());

        // Two buttons are reached through generated binding fields and two through findViewById on
        // the root. All four point into the same inflated layout.
        binding.buttonMobileKeyPrimaryUserCardGrantPermission.setOnClickListener(new GrantPermissionOnClickListener());
        layout.findViewById(R.id.button_mobile_key_primary_user_card_show_permission).setOnClickListener(new ShowPermissionOnClickListener());
        layout.findViewById(R.id.button_mobile_key_primary_user_missing_reseller_details).setOnClickListener(new ShowMissingResellerDetailsOnClickListener());
        binding.buttonMobileKeyPrimaryUserCardConfirmPermission.setOnClickListener(new ConfirmPermissionOnClickListener());

        return layout;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the view model would keep holding
        // this destroyed fragment through the inner observer.
        getViewModel().removeObserver(viewModelObserver);
        super.onDestroy();
    }

    /**
     * Used by both the show-permission button and shouldShowDetails. A null details view model
     * only logs a warning, so the tap or event leaves navigation unchanged.
     */
    private void showDetailsFragment(@Nullable final MobileKeyPrimaryUserDetailsViewModel mobileKeyPrimaryUserDetailsViewModel) {
        if (mobileKeyPrimaryUserDetailsViewModel != null) {
            final MobileKeyPrimaryUserDetailsFragment mobileKeyPrimaryUserDetailsFragment = MobileKeyPrimaryUserDetailsFragment.newInstance(mobileKeyPrimaryUserDetailsViewModel, getViewModel());
            mobileKeyPrimaryUserDetailsFragment.setShowFragmentListener(getShowFragmentListener());

            showFragment(mobileKeyPrimaryUserDetailsFragment);
        } else {
            L.w("showDetailsFragment(): No primary user details available. -> Ignore.");
        }
    }

    private class GrantPermissionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            // The grant-permission view model is fetched from the vehicle view model at tap time,
            // so each tap opens a fragment on whatever that getter returns then.
            final MobileKeyGrantPermissionViewModel mobileKeyGrantPermissionViewModel = getViewModel().getMobileKeyGrantPermissionViewModel();
            final MobileKeyGrantPermissionFragment mobileKeyGrantPermissionFragment = MobileKeyGrantPermissionFragment.newInstance(mobileKeyGrantPermissionViewModel);
            mobileKeyGrantPermissionFragment.setShowFragmentListener(getShowFragmentListener());

            showFragment(mobileKeyGrantPermissionFragment);
        }
    }

    private class ConfirmPermissionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            // Reads the viewModel field directly instead of calling getViewModel(). The null and
            // true arguments are the same fixed values on every tap.
            final MobileKeyGrantPermissionVTanFragment mobileKeyGrantPermissionVTanFragment = MobileKeyGrantPermissionVTanFragment.newInstance(viewModel.getMobileKeyGrantPermissionVTanViewModel(), null, true);
            mobileKeyGrantPermissionVTanFragment.setShowFragmentListener(getShowFragmentListener());

            showFragment(mobileKeyGrantPermissionVTanFragment);
        }
    }

    private class ShowPermissionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            final MobileKeyPrimaryUserDetailsViewModel mobileKeyPrimaryUserDetailsViewModel = getViewModel().getMobileKeyPrimaryUserDetailsViewModel();
            showDetailsFragment(mobileKeyPrimaryUserDetailsViewModel);
        }
    }

    private class ShowMissingResellerDetailsOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            final MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel mobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel = getViewModel().getMobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel();

            // The missing reseller verification details may be absent. In that case the tap is
            // logged and ignored instead of opening a fragment with a null view model.
            if (mobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel != null) {
                final MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment mobileKeyPrimaryUserMissingResellerVerificationDetailsFragment =
                        MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment.newInstance(mobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel);
                mobileKeyPrimaryUserMissingResellerVerificationDetailsFragment.setShowFragmentListener(getShowFragmentListener());

                showFragment(mobileKeyPrimaryUserMissingResellerVerificationDetailsFragment);
            } else {
                L.w("onClick(): No primary user missing reseller verification details available. -> Ignore.");
            }
        }
    }

    private class ViewModelObserver implements MobileKeyVehicleViewModel.Observer {
        @Override
        public void shouldClearBackStack() {
            clearBackStack();
        }

        @Override
        public void shouldShowDetails() {
            // The back stack is cleared first, so the details fragment is pushed onto an empty
            // stack rather than on top of screens opened earlier.
            clearBackStack();

            final MobileKeyPrimaryUserDetailsViewModel mobileKeyPrimaryUserDetailsViewModel = getViewModel().getMobileKeyPrimaryUserDetailsViewModel();
            showDetailsFragment(mobileKeyPrimaryUserDetailsViewModel);
        }
    }
}
