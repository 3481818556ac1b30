/*
 * Hosts a non-scrolling list of sectioned settings rows. The fragment's own view model serves as
 * both the screen's view model and the section/item source for the adapter. Each fragment
 * lifecycle callback calls super first and then forwards the matching event to every item in every
 * section: create, attach, resume, pause and detach. Row clicks are routed by type: switch rows
 * toggle themselves, while plain rows hand their details view model to the overridable
 * settingClicked hook.
 */
package de.evrirel.onetouch.profile.generic.list.sectioned;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsSectionedListBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;
import de.ixmevex.quartettuikit.list.SectionedListAdapter;

public abstract class SectionedSettingsListFragment<T extends ViewModel & SectionedAdapterItem<SettingViewModel<?>>> extends ToolBarViewModelFragment<T> {

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSettingsSectionedListBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_settings_sectioned_list, container, false);

        final SectionedListAdapter.OnItemClickedListener<SettingViewModel<?>> onSettingViewModelClickedListener = new SectionedSettingsItemClickedListener();
        // The adapter reads its sections and items directly from the fragment's view model.
        SectionedSettingsListAdapter adapter = new SectionedSettingsListAdapter(layoutInflater, this.getViewModel(), onSettingViewModelClickedListener);
        binding.nonScrollableListViewSettingsSectionedList.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sections and items are fetched again in each callback, so each loop covers whatever the
        // view model holds at that moment.
        for (String sectionKey : this.getViewModel().getSections()) {
            for (SettingViewModel<?> settingViewModel : this.getViewModel().getItemsForSection(sectionKey)) {
                // Items receive viewCreated during the fragment's onCreate, before any content
                // view or adapter exists.
                settingViewModel.viewCreated();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (String sectionKey : this.getViewModel().getSections()) {
            for (SettingViewModel<?> settingViewModel : this.getViewModel().getItemsForSection(sectionKey)) {
                // viewAttached runs after super.onViewCreated, so the content view and its adapter
                // are already in place.
                settingViewModel.viewAttached();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        for (String sectionKey : this.getViewModel().getSections()) {
            for (SettingViewModel<?> settingViewModel : this.getViewModel().getItemsForSection(sectionKey)) {
                settingViewModel.viewResumed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (String sectionKey : this.getViewModel().getSections()) {
            for (SettingViewModel<?> settingViewModel : this.getViewModel().getItemsForSection(sectionKey)) {
                settingViewModel.viewPaused();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Each item is detached at onDestroyView, pairing the viewAttached call made in
        // onViewCreated.
        super.onDestroyView();

        for (String sectionKey : this.getViewModel().getSections()) {
            for (SettingViewModel<?> settingViewModel : this.getViewModel().getItemsForSection(sectionKey)) {
                settingViewModel.viewDetached();
            }
        }
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Hook for plain rows that carry a details view model. The default ignores the click, so
     * subclasses override it to react.
     */
    protected void settingClicked(@NonNull ViewModel detailsViewModel) {
        // no op
    }

    /**
     * A non-static inner class, so it can call the enclosing fragment's settingClicked.
     */
    private class SectionedSettingsItemClickedListener implements SectionedListAdapter.OnItemClickedListener<SettingViewModel<?>> {

        @Override
        public void onItemClicked(@NonNull SettingViewModel<?> settingViewModel) {
            // Switch rows toggle in place and never reach settingClicked.
            if (settingViewModel instanceof SwitchSettingViewModel) {
                SwitchSettingViewModel<?> settingSwitchViewModel = (SwitchSettingViewModel) settingViewModel;
                settingSwitchViewModel.switchClicked();

            } else {
                final ViewModel detailsViewModel = settingViewModel.getDetailsViewModel();

                if (detailsViewModel != null) {
                    SectionedSettingsListFragment.this.settingClicked(detailsViewModel);
                } else {
                    // A plain row without a details view model is only logged, and nothing else
                    // happens.
                    L.w("onItemClicked(): A SettingViewModel was clicked but there is no details viewmodel defined. This should be incorrect!");
                }
            }
        }

    }

}
