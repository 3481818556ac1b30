/*
 * Binds a list of setting view models to two row layouts. Rows whose item is a
 * SwitchSettingViewModel use the switch layout, and all others use the plain layout.
 * getItemViewType and getViewTypeCount tell the list which recycled views fit which row, so each
 * setup method can reuse a row's existing binding. Clicks on either kind of row go to the one
 * listener given at construction, with the item that row was last bound to.
 */
package de.evrirel.onetouch.profile.generic.list.unsectioned;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutSettingListItemBinding;
import de.evrirel.onetouch.databinding.LayoutSettingListItemSwitchBinding;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

import java.util.List;

class UnsectionedSettingsListAdapter extends BaseAdapter {
    @NonNull
    private final LayoutInflater inflater;
    @NonNull
    private final List<SettingViewModel<?>> items;
    @NonNull
    private final OnItemClickedListener<SettingViewModel<?>> onSettingViewModelClickedListener;

    UnsectionedSettingsListAdapter(@NonNull LayoutInflater inflater,
                                   @NonNull List<SettingViewModel<?>> items,
                                   @NonNull OnItemClickedListener<SettingViewModel<?>> onSettingViewModelClickedListener) {
        this.inflater = inflater;
        this.items = items;
        this.onSettingViewModelClickedListener = onSettingViewModelClickedListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingViewModel<?> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item when the list changes order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row kinds, 0 for plain settings and 1 for switch settings, matching
        // getItemViewType; the list keeps a separate recycle pool for each kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type uses the same instanceof test as getView, so a recycled convertView handed in
        // comes from the same layout, and DataBindingUtil.getBinding returns the matching binding
        // class.
        return getItem(position) instanceof SwitchSettingViewModel ? 1 : 0;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        SettingViewModel<?> settingViewModel = getItem(position);
        if (settingViewModel instanceof SwitchSettingViewModel) {
            convertView = setupSwitchSettingView(position, convertView, parent, settingViewModel);
        } else {
            convertView = setupSettingView(position, convertView, parent, settingViewModel);
        }
        return convertView;
    }

    @NonNull
    private View setupSwitchSettingView(int position, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull final SettingViewModel<?> settingViewModel) {
        LayoutSettingListItemSwitchBinding binding;
        // Null means there is no recycled row, so a fresh layout is inflated without attaching it
        // to the parent; the list adds it itself.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.layout_setting_list_item_switch,
                    parent,
                    false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        // The cast holds because getView only sends switch items here.
        binding.setSettingViewModel((SwitchSettingViewModel<?>) getItem(position));
        binding.setIsListItemTopDividerVisible(true);
        // Only the last row sets its bottom divider; for example, with 3 items only position 2
        // does.
        if (position == getCount() - 1) {
            binding.setIsListItemBottomDividerVisible(true);
        }
        // The listener is set again on every bind, so a recycled row reports the item it now shows
        // rather than the one it showed before.
        binding.layoutListItemSwitchSetting.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onSettingViewModelClickedListener.onItemClicked(settingViewModel);
            }
        });
        // Applies the bindings now rather than on the next frame, so the row's views already show
        // the new item when the list measures them.
        binding.executePendingBindings();
        convertView = binding.getRoot();
        return convertView;
    }

    @NonNull
    private View setupSettingView(int position, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull final SettingViewModel<?> settingViewModel) {
        LayoutSettingListItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.layout_setting_list_item,
                    parent,
                    false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        binding.setSettingViewModel(getItem(position));
        // The badge model is taken from the item and bound as a separate variable.
        binding.setInformationCounterBadgeViewModel(getItem(position).getInformationCounterBadgeViewModel());
        binding.setIsListItemTopDividerVisible(true);
        if (position == getCount() - 1) {
            binding.setIsListItemBottomDividerVisible(true);
        }
        binding.layoutButtonListItemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onSettingViewModelClickedListener.onItemClicked(settingViewModel);
            }
        });
        binding.executePendingBindings();
        convertView = binding.getRoot();
        return convertView;
    }

    /**
     * Callback for row clicks; the receiver decides what a click on an item means.
     */
    interface OnItemClickedListener<Item> {
        void onItemClicked(@NonNull Item item);
    }
}
