/*
 * Shows the compact RTS statistics card, bound to a shared view model, and opens the full overview
 * from its title button. The view model must be set through newInstance before the view is
 * created, because onCreateView reads it for the binding and hands the same instance on to the
 * overview.
 */
package de.evrirel.onetouch.rts;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRtsCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

public class RTSCardFragment extends OneTouchViewModelFragment<RTSViewModel> {

    @NonNull
    public static RTSCardFragment newInstance(@NonNull RTSViewModel rtsViewModel) {
        RTSCardFragment rtsCardFragment = new RTSCardFragment();
        rtsCardFragment.setViewModel(rtsViewModel);
        return rtsCardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Use databinding to setup the fragment view
        FragmentRtsCardBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_rts_card,
                container,
                false);

        binding.setRtsViewModel(getViewModel());
        // The fragment itself is bound as well, so the layout can call back into it.
        binding.setRtsCardFragment(this);

        binding.buttonRtsStatisticsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The overview gets the same view model instance, so both screens work on the same
                // trips.
                showFragment(RTSOverviewFragment.newInstance(getViewModel()), false);
            }
        });

        return binding.getRoot();
    }
}
