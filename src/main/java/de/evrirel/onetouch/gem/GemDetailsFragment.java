/*
 * Fragment that lists the entries of a details view model, adds a footer bound to the same view
 * model, and applies a tap on a row as a selection. When the fragment is resumed it disables the
 * host MainActivity's gem gesture, and when it is paused it enables the gesture again. The adapter
 * reads the view model's item list directly, and after each selection it rebinds the rows so their
 * selected flags show the new choice.
 */
package de.evrirel.onetouch.gem;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutFooterGemDetailsBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingDetailsBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.List;

public class GemDetailsFragment
        extends ToolBarViewModelFragment<GemSettingDetailsViewModel<? extends GemDetailSetting>> {

    /**
     * The view model is handed over through setViewModel, so callers must create the fragment
     * through this factory rather than with the bare constructor.
     */
    @NonNull
    public static GemDetailsFragment newInstance(
            @NonNull GemSettingDetailsViewModel<? extends GemDetailSetting> viewModel) {
        GemDetailsFragment viewModelFragment = new GemDetailsFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gem_details, container, false);

        GemDetailsAdapter gemListAdapter = new GemDetailsAdapter(inflater);

        ListView gemListView = (ListView) rootView.findViewById(R.id.listView_gem_details);
        gemListView.setAdapter(gemListAdapter);

        // The footer is added below the list rows, and its binding gets the same view model as the
        // list.
        addFooterView(inflater, container, gemListView);

        return rootView;
    }

    @Override
    public void onResume() {
        // Disabling the gesture here and enabling it again in onPause keeps the two calls paired
        // for each visible period of the fragment.
        super.onResume();
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).disableGemGesture();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).enableGemGesture();
        }
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getViewModel().getTitle();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void addFooterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @NonNull ListView gemListView) {
        LayoutFooterGemDetailsBinding bindingFooterView = DataBindingUtil
                .inflate(inflater, R.layout.layout_footer_gem_details, container, false);
        bindingFooterView.setGemSettingDetailsViewModel(getViewModel());
        gemListView.addFooterView(bindingFooterView.getRoot());
    }


    private class GemDetailsAdapter extends BaseAdapter {

        @NonNull
        private final LayoutInflater inflater;

        /**
         * This keeps the view model's own list rather than a copy, so rows always show the current
         * flags of those entries.
         */
        @NonNull
        private final List<? extends GemDetailSetting> items;

        private GemDetailsAdapter(@NonNull LayoutInflater inflater) {
            this.inflater = inflater;

            items = getViewModel().getSettingItems();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GemDetailSetting getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, because each entry is identified only by
            // its place in the list.
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView,
                @NonNull ViewGroup parent) {
            // A recycled row already carries its binding, so it is reused; otherwise a new row is
            // inflated.
            ListItemGemSettingDetailsBinding binding = null;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.list_item_gem_setting_details,
                        parent, false);
            } else {
                binding = DataBindingUtil.getBinding(convertView);
            }
            GemDetailSetting setting = getItem(position);
            binding.setDetailSetting(setting);
            // With two items, row 0 shows the list's top divider, and row 1 shows both an item top
            // divider and the list's bottom divider. A single row shows both the top and bottom
            // list dividers.
            binding.setIsListTopDividerVisible(position == 0);
            binding.setIsItemTopDividerVisible(position > 0);
            binding.setIsListBottomDividerVisible((position == items.size() - 1));
            View view = binding.getRoot();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // Selecting by position runs the view model's selection logic, which updates
                    // the entries' flags. notifyDataSetChanged then rebinds every visible row so
                    // the checkmarks move.
                    getViewModel().selectSetting(position);
                    notifyDataSetChanged();

                }
            });

            return view;
        }
    }
}
