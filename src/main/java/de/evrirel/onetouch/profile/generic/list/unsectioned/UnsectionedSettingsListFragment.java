/*
 * Abstract screen that shows a view model's settings in a list and passes fragment lifecycle calls
 * on to each setting. onCreateContentView builds the adapter over getViewModel().getItems().
 * onCreate, onViewCreated, onPause, onResume and onDestroyView forward viewCreated, viewAttached,
 * viewPaused, viewResumed and viewDetached to each item. Switch rows toggle in place, while other
 * rows hand their details view model to the subclass's settingClicked, which decides how to show
 * it.
 */
package de.evrirel.onetouch.profile.generic.list.unsectioned;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsUnsectionedListBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public abstract class UnsectionedSettingsListFragment extends ToolBarViewModelFragment<UnsectionedSettingsListViewModel> {
    /**
     * Receives the non-null details view model of a clicked plain setting.
     */
    protected abstract void settingClicked(@NonNull ViewModel settingDetailViewModel);

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        FragmentSettingsUnsectionedListBinding binding =
                DataBindingUtil.inflate(inflater,
                        R.layout.fragment_settings_unsectioned_list,
                        container,
                        false);

        // An inner class, so a click can reach this fragment's settingClicked.
        UnsectionedSettingsItemClickedListener onSettingViewModelClickedListener = new UnsectionedSettingsItemClickedListener();
        UnsectionedSettingsListAdapter adapter =
                new UnsectionedSettingsListAdapter(inflater,
                        getViewModel().getItems(),
                        onSettingViewModelClickedListener);
        binding.nonScrollableListViewSettingsUnsectionedList.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so items learn of creation once the fragment itself is set
        // up.
        for (SettingViewModel settingViewModel : getViewModel().getItems()) {
            settingViewModel.viewCreated();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (SettingViewModel settingViewModel : getViewModel().getItems()) {
            settingViewModel.viewAttached();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (SettingViewModel settingViewModel : getViewModel().getItems()) {
            settingViewModel.viewPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume forwards viewResumed, the counterpart of the call made in onPause.
        for (SettingViewModel settingViewModel : getViewModel().getItems()) {
            settingViewModel.viewResumed();
        }
    }

    @Override
    public void onDestroyView() {
        // Items are detached before super.onDestroyView, while the fragment's view still exists.
        for (SettingViewModel settingViewModel : getViewModel().getItems()) {
            settingViewModel.viewDetached();
        }

        super.onDestroyView();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class UnsectionedSettingsItemClickedListener implements UnsectionedSettingsListAdapter.OnItemClickedListener<SettingViewModel<?>> {
        @Override
        public void onItemClicked(@NonNull SettingViewModel<?> clickedSettingViewModel) {
            // Switch items handle the click themselves and never lead to a details page.
            if (clickedSettingViewModel instanceof SwitchSettingViewModel) {
                SwitchSettingViewModel<?> settingSwitchViewModel = (SwitchSettingViewModel<?>) clickedSettingViewModel;
                settingSwitchViewModel.switchClicked();
            } else {
                // The flow arrives here when the clicked setting viewmodel is a normal setting
                // item that wants to navigate to a details page.
                ViewModel settingDetailsViewModel = clickedSettingViewModel.getDetailsViewModel();

                // A plain item with no details view model only logs a warning, and nothing is
                // opened.
                if (settingDetailsViewModel != null) {
                    settingClicked(settingDetailsViewModel);
                } else {
                    L.w("onItemClicked(): A SettingViewModel was clicked but there is no details viewmodel defined. This should be incorrect!");
                }
            }
        }
    }
}
