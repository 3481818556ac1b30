/*
 * Shows the Napster details screen by binding its layout to a view model given through
 * newInstance, and turns that view model's observer calls into opening the Napster app or its Play
 * Store page. Each time the content view is created the fragment registers its observer, and
 * onDestroyView removes it again. The same observer object is used for both steps, so removal
 * matches the earlier registration.
 */
package de.evrirel.onetouch.profile.settings.services.napster;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsNapsterBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

/**
 * The details screen for the Napster Music service
 */

public class NapsterSettingDetailsFragment extends ToolBarViewModelFragment<NapsterSettingDetailsViewModel> {

    /**
     * Created once per fragment so that the identical object passed to addObserver can later be
     * passed to removeObserver.
     */
    @NonNull
    private final NapsterSettingDetailsViewModelObserver viewModelObserver;

    @NonNull
    public static NapsterSettingDetailsFragment newInstance(@NonNull NapsterSettingDetailsViewModel napsterSettingDetailsViewModel) {
        NapsterSettingDetailsFragment napsterSettingDetailsFragment = new NapsterSettingDetailsFragment();
        napsterSettingDetailsFragment.setViewModel(napsterSettingDetailsViewModel);
        return napsterSettingDetailsFragment;
    }

    public NapsterSettingDetailsFragment() {
        this.viewModelObserver = new NapsterSettingDetailsViewModelObserver();
    }


    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSettingsServiceDetailsNapsterBinding businessInfoViewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_service_details_napster, container, false);
        businessInfoViewBinding.setNapsterSettingDetailViewModel(this.viewModel);
        // Registration happens here, per created view, and is paired with the removal in
        // onDestroyView.
        registerNapsterSettingDetailsViewModelObserver();
        return businessInfoViewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterNapsterSettingDetailsViewModelObserver();
    }

    private void registerNapsterSettingDetailsViewModelObserver() {
        this.viewModel.addObserver(this.viewModelObserver);
    }

    private void unregisterNapsterSettingDetailsViewModelObserver() {
        this.viewModel.removeObserver(this.viewModelObserver);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_services_title_napster);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class NapsterSettingDetailsViewModelObserver implements NapsterSettingDetailsViewModel.Observer {

        @Override
        public void displayNapsterApplication() {
            // The view model may call back while the fragment is detached, when getActivity can be
            // null; the guard skips the launch in that case instead of passing a null activity.
            if (getActivity() != null && isAdded()) {
                NapsterUtil.openNapsterApplication(getActivity());
            }
        }

        @Override
        public void displayNapsterInPlaystore() {
            if (getActivity() != null && isAdded()) {
                NapsterUtil.openNapsterInPlaystore(getActivity());
            }
        }
    }
}
