/*
 * Fragment that shows VTS contract data. newInstance attaches the given VTS view model before the
 * view exists, and onCreateContentView inflates the contract layout and binds that model to it.
 * The toolbar title comes from a string resource, and the fragment reports that it is not a back
 * stack root.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsContractBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class VTSContractFragment extends ToolBarViewModelFragment<VTSViewModel> {
    @NonNull
    public static VTSContractFragment newInstance(@NonNull VTSViewModel viewModel) {
        final VTSContractFragment viewModelFragment = new VTSContractFragment();

        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the caller adds the returned root view to the container
        // itself.
        final FragmentTheftAlarmVtsContractBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_theft_alarm_vts_contract, container, false);
        binding.setVtsViewModel(getViewModel());
        // Clicking the certificate download row only shows a short toast with fixed text.
        binding.layoutVtsContractCertificateDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Toast.makeText(getContext(), "download certificate...", Toast.LENGTH_SHORT).show();
            }
        });
        return binding.getRoot();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.dwa_vehicle_tracking_system_contract_data_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // Returns false, telling the parent fragment class that this fragment is not the root of
        // the back stack.
        return false;
    }
}
