/*
 * Shows a modal disclaimer screen with a toolbar and one confirmation button. A tap on that button
 * calls whatever callback is stored in the disclaimer view model at that moment. The caller
 * decides what follows confirmation, and this fragment does not navigate anywhere itself.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRhfDisclaimerBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class RHFDisclaimerFragment extends ToolBarViewModelFragment<RHFDisclaimerViewModel> {

    public static RHFDisclaimerFragment newInstance(@NonNull RHFDisclaimerViewModel viewModel) {
        RHFDisclaimerFragment fragment = new RHFDisclaimerFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRhfDisclaimerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rhf_disclaimer, container, false);
        binding.buttonRhfDisclaimerConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // The callback is read at click time, not when the view is built, so a callback
                // set after inflation is still used. With no callback set, the click does nothing.
                RHFDisclaimerViewModel.Delegate disclaimerConfirmedCallback = getViewModel().getDisclaimerConfirmedCallback();
                if (disclaimerConfirmedCallback != null) {
                    disclaimerConfirmedCallback.disclaimerConfirmed();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.rhf_disclaimer_title_text);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }


    @Override
    public boolean isModal() {
        return true;
    }
}
