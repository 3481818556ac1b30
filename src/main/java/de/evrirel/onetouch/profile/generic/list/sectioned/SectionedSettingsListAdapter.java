/*
 * Renders settings rows inside a sectioned list and chooses a layout per item. Switch items get
 * the switch layout and all other items get the plain layout, each built through data binding. A
 * recycled view is reused only when its binding matches the layout that is needed. Divider
 * visibility is derived from the positions of the neighbouring section headers. Clicks go back to
 * the supplied listener, which receives the row's view model.
 */
package de.evrirel.onetouch.profile.generic.list.sectioned;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutSettingListItemBinding;
import de.evrirel.onetouch.databinding.LayoutSettingListItemSwitchBinding;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;
import de.ixmevex.quartettuikit.list.SectionedListAdapter;

public class SectionedSettingsListAdapter extends SectionedListAdapter<SettingViewModel<?>> {

    public SectionedSettingsListAdapter(@NonNull LayoutInflater layoutInflater, @NonNull SectionedAdapterItem<SettingViewModel<?>> sectionedSettingAdapterItem, @NonNull OnItemClickedListener<SettingViewModel<?>> onSettingViewModelClickedListener) {
        super(layoutInflater, R.layout.list_item_section_all_white_background, R.id.textView_list_item_section, sectionedSettingAdapterItem, onSettingViewModelClickedListener);
    }

    @NonNull
    @Override
    protected View getItemView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final SettingViewModel<?> settingViewModel = (SettingViewModel<?>) getItem(position);
        // Switch rows and plain rows use different layouts, so the item's type decides which setup
        // path builds the view.
        if (settingViewModel instanceof SwitchSettingViewModel) {
            return setupSwitchSettingView(position, convertView, parent, settingViewModel);
        } else {
            return setupSettingView(position, convertView, parent, settingViewModel);
        }
    }

    @NonNull
    private View setupSwitchSettingView(int position, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull final SettingViewModel<?> settingViewModel) {
        LayoutSettingListItemSwitchBinding binding;
        // A recycled view built from the plain layout cannot be reused here, because it has the
        // wrong binding type, so a fresh switch layout is inflated instead.
        if (convertView == null || !(DataBindingUtil.getBinding(convertView) instanceof LayoutSettingListItemSwitchBinding)) {
            binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_setting_list_item_switch, parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }

        // The cast holds because getItemView routes only SwitchSettingViewModel instances to this
        // method.
        SwitchSettingViewModel<?> switchSettingViewModel = (SwitchSettingViewModel) settingViewModel;
        binding.setSettingViewModel(switchSettingViewModel);

        // Example: with headers at positions 0 and 4, item 1 finds 0 in getSectionHeaderIndex and
        // shows the list-level top divider, while items 2 and 3 do not.
        final boolean isListTopDividerVisible = getSectionHeaderIndex().contains(position - 1);
        binding.setIsListTopDividerVisible(isListTopDividerVisible);

        // The list top divider and the per-item top divider exclude each other, so exactly one of
        // the two is shown.
        final boolean isListItemTopDividerVisible = !isListTopDividerVisible;
        binding.setIsListItemTopDividerVisible(isListItemTopDividerVisible);

        // In the example, item 3 shows the bottom divider because position 4 is a header; the last
        // position always shows one.
        final boolean isListBottomDividerVisible = position == getCount() - 1 || getSectionHeaderIndex().contains(position + 1);
        binding.setIsListBottomDividerVisible(isListBottomDividerVisible);

        // Only taps on the switch itself are forwarded. The fragment's listener then toggles the
        // switch view model.
        binding.layoutListItemSwitchSetting.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getOnItemClickedListener().onItemClicked(settingViewModel);
            }
        });

        // Flushes the bindings now, so a recycled view shows this row's values at once rather than
        // the previous row's values until the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @NonNull
    private View setupSettingView(int position, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull final SettingViewModel<?> settingViewModel) {
        LayoutSettingListItemBinding binding;
        if (convertView == null || !(DataBindingUtil.getBinding(convertView) instanceof LayoutSettingListItemBinding)) {
            binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_setting_list_item, parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }

        binding.setSettingViewModel(settingViewModel);
        // Only the plain layout has the badge view model bound.
        binding.setInformationCounterBadgeViewModel(settingViewModel.getInformationCounterBadgeViewModel());

        final boolean isListTopDividerVisible = getSectionHeaderIndex().contains(position - 1);
        binding.setIsListTopDividerVisible(isListTopDividerVisible);

        final boolean isListItemTopDividerVisible = !isListTopDividerVisible;
        binding.setIsListItemTopDividerVisible(isListItemTopDividerVisible);

        final boolean isListBottomDividerVisible = position == getCount() - 1 || getSectionHeaderIndex().contains(position + 1);
        binding.setIsListBottomDividerVisible(isListBottomDividerVisible);

        // Here the whole row button forwards the click, unlike the switch layout, where only the
        // switch does.
        binding.layoutButtonListItemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getOnItemClickedListener().onItemClicked(settingViewModel);
            }
        });

        binding.executePendingBindings();
        return binding.getRoot();
    }

}
