/*
 * Shows the vehicle pairing card: the fragment inflates a data-binding layout and hands it the
 * pairing code view model and the vehicle view model that this one holds. The view model has to be
 * set through newInstance before the view is created, because onCreateView reads it straight away.
 */
package de.evrirel.onetouch.rolesandrights;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentPairingCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

public class PairingCardFragment extends OneTouchViewModelFragment<PairingCodeViewModel> {

    @NonNull
    public static PairingCardFragment newInstance(@NonNull final PairingCodeViewModel pairingCodeViewModel) {
        PairingCardFragment pairingCardFragment = new PairingCardFragment();
        pairingCardFragment.setViewModel(pairingCodeViewModel);
        return pairingCardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPairingCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing_card, container, false);
        binding.setPairingViewModel(getViewModel());
        // The vehicle view model comes from the pairing view model, so both bindings refer to the
        // same vehicle.
        binding.setVehicleViewModel(getViewModel().getVehicleViewModel());
        return binding.getRoot();
    }
}
