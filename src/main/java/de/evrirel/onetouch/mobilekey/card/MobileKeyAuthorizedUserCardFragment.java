/*
 * Shows the authorized-user mobile key card. It inflates the data-bound card layout and binds it
 * to this fragment's view model. A tap on the button container opens the authorized-user details
 * screen. That screen gets a details view model built by the card's view model, plus the vehicle
 * view model set from outside through the setter, so the setter must run before the first tap.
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
import de.evrirel.onetouch.databinding.FragmentCardMobileKeyAuthorizedUserBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsViewModel;

public class MobileKeyAuthorizedUserCardFragment extends OneTouchViewModelFragment<MobileKeyAuthorizedUserCardViewModel> {

    @NonNull
    private MobileKeyVehicleViewModel mobileKeyVehicleViewModel;

    @NonNull
    public static MobileKeyAuthorizedUserCardFragment newInstance() {
        return new MobileKeyAuthorizedUserCardFragment();
    }

    /**
     * Must be called before the card's button can be tapped. The field has no other assignment,
     * and the click listener passes it on to the details fragment unchecked.
     */
    public void setMobileKeyVehicleViewModel(@NonNull final MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        this.mobileKeyVehicleViewModel = mobileKeyVehicleViewModel;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle savedInstanceState) {
        final FragmentCardMobileKeyAuthorizedUserBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_card_mobile_key_authorized_user, viewGroup, false);

        binding.setMobileKeyAuthorizedUserCardViewModel(getViewModel());

        final View layout = binding.getRoot();

        // The listener is set on the whole button container rather than on a single child view, so
        // a tap on that container opens the details.
        layout.findViewById(R.id.linearLayout_mobile_key_authorized_user_card_button_container).setOnClickListener(new ConnectKeyOnClickListener());

        return layout;
    }

    private class ConnectKeyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View view) {
            // A new details view model is requested on each tap. It shares the card's
            // own-permission view model, so the details screen shows the permission the card last
            // chose.
            final MobileKeyAuthorizedUserDetailsViewModel mobileKeyAuthorizedUserDetailsViewModel =
                    getViewModel().getMobileKeyAuthorizedUserDetailsViewModel();

            final MobileKeyAuthorizedUserDetailsFragment mobileKeyAuthorizedUserDetailsFragment =
                    MobileKeyAuthorizedUserDetailsFragment.newInstance(mobileKeyAuthorizedUserDetailsViewModel,
                            mobileKeyVehicleViewModel);
            mobileKeyAuthorizedUserDetailsFragment.setShowFragmentListener(getShowFragmentListener());

            showFragment(mobileKeyAuthorizedUserDetailsFragment);
        }
    }

}
