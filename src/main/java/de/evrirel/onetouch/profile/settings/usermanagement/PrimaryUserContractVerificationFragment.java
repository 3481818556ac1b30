/*
 * Shows a modal form screen for verifying the primary user contract, taking its form type from the
 * supplied view model. The toolbar and any alert dialog use the same contract title. After a
 * successful submission it asks the view model to refresh the contract status and then leaves by
 * popping the back stack.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;

/**
 * Fragment that shows the WEGA form for (re-) verifying the
 * primary user contract
 */
public class PrimaryUserContractVerificationFragment extends WEGAFormFragment<PrimaryUserContractVerificationViewModel> {


    @NonNull
    public static PrimaryUserContractVerificationFragment newInstance(@NonNull PrimaryUserContractVerificationViewModel viewModel) {
        PrimaryUserContractVerificationFragment fragment = new PrimaryUserContractVerificationFragment();
        // The view model is set on the new instance rather than passed as arguments, so callers
        // create this screen through newInstance.
        fragment.setViewModel(viewModel);

        return fragment;
    }


    @NonNull
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.usermanagement_user_management_main_user_contract_title);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @NonNull
    @Override
    protected String getAlertDialogTitle() {
        return getToolBarTitle();
    }

    @NonNull
    @Override
    protected String getProgressScreenText() {
        return getString(R.string.usermanagement_user_management_main_user_contract_fullscreen_loading_title);
    }

    @Override
    protected void submittedSuccessfully() {
        // The refresh is requested before the pop, while this fragment still has its view model.
        getViewModel().reloadIsContractSigned();
        popBackStack();
    }
}
