/*
 * Lets the user edit the drivers-log view model's filters: a category, picked from a single-choice
 * list, and a start and end month, picked on two month-year wheel pickers. onCreateContentView
 * binds the layout and fills the list and pickers from the view model's current filter values. It
 * also registers listeners that write each change straight back into the shared view model. The
 * start listener keeps the end picker from going earlier than the start, and a toolbar reset
 * action clears all filters and pops the screen.
 */
package de.evrirel.onetouch.driverslog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDriverslogFilterSelectionBinding;
import de.evrirel.onetouch.fragment.SingleChoiceRecyclerViewAdapter;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.ui.MonthYearWheelPicker;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriversLogFilterSelectionFragment extends ToolBarViewModelFragment<DriversLogViewModel> {

    @NonNull
    public static DriversLogFilterSelectionFragment newInstance(@NonNull final DriversLogViewModel driversLogViewModel) {
        DriversLogFilterSelectionFragment driversLogOverviewFragment = new DriversLogFilterSelectionFragment();
        // The view model has to be set before the view is created, because onCreateContentView
        // reads every filter through getViewModel.
        driversLogOverviewFragment.setViewModel(driversLogViewModel);
        return driversLogOverviewFragment;
    }

    // region internal
    // region attributes
    @NonNull
    private final List<StringIconItem> categories = new ArrayList<>();
    /**
     * The listeners are created once per fragment instance and registered on the pickers in
     * onCreateContentView.
     */
    @NonNull
    private final MonthYearWheelPicker.DateSelectedListener startDateSelectedListener = new StartDateSelectedListener();
    @NonNull
    private final MonthYearWheelPicker.DateSelectedListener endDateSelectedListener = new EndDateSelectedListener();
    // endregion

    // region databinding
    @Nullable
    private FragmentDriverslogFilterSelectionBinding binding;
    // endregion
    // endregion

    // region overwrite
    // region ToolBarViewModelFragment
    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mapsdatabase_filter_view_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // Returning false marks this screen as one pushed on top of another, which fits the reset
        // handler calling popBackStack.
        return false;
    }

    @Override
    protected void onToolbarCreated(@NonNull final Toolbar toolbar) {
        // The reset handler does not check which menu item was clicked, so any item in this menu
        // resets the filters.
        toolbar.inflateMenu(R.menu.menu_toolbar_reset);
        toolbar.setOnMenuItemClickListener(new ToolbarResetFiltersClickListener());
    }
    // endregion

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_filter_selection, container, false);
        binding.setDriversLogViewModel(getViewModel());
        // A null value here means that no date filter is set yet, and the record range is used
        // instead.
        final Timestamp startDateFilter = getViewModel().getStartDateFilter().get();
        final Timestamp endDateFilter = getViewModel().getEndDateFilter().get();

        setupCategoryRecyclerView(binding);

        // Both pickers are limited to the date range of the recorded entries, as the view model
        // calculates it.
        final Date minimumDate = new Date(getViewModel().calculateMinimumRecordDate().getMillis());
        final Date maximumDate = new Date(getViewModel().calculateMaximumRecordDate().getMillis());

        binding.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.setMinimumDate(minimumDate);
        binding.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.setMaximumDate(maximumDate);
        // With no stored start filter the picker selects the earliest record date. Otherwise it
        // selects the stored timestamp, converted to a Date.
        final Date selectedStartDate = startDateFilter == null ? minimumDate : OneTouchDateUtils.toDate(startDateFilter);
        binding.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.setSelectedDate(selectedStartDate);
        binding.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.addDateSelectedListener(startDateSelectedListener);
        // The end picker's lower bound is the selected start rather than the record minimum, so
        // the end cannot be set before the start.
        binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setMinimumDate(selectedStartDate);
        binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setMaximumDate(maximumDate);
        // With no stored end filter the picker selects the latest record date.
        final Date date = endDateFilter == null ? maximumDate : OneTouchDateUtils.toDate(endDateFilter);
        binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setSelectedDate(date);
        binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.addDateSelectedListener(endDateSelectedListener);


        return binding.getRoot();
    }

    private void setupCategoryRecyclerView(@NonNull final FragmentDriverslogFilterSelectionBinding binding) {
        // The "all" entry is built with null where the other entries carry a model value. A null
        // category filter is mapped back to this entry below.
        final StringIconItem noFilteredCategoryItem = new StringIconItem(null, getString(R.string.driverslog_filter_category_all), null);
        categories.add(noFilteredCategoryItem);
        // Each remaining entry comes from its category model string, in this fixed order after
        // "all".
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "PRIVATE"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "BUSINESS"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "TO_WORK"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "FROM_WORK"));

        final RecyclerView recyclerViewDriverslogCategoryFilter = binding.recyclerViewDriverslogCategoryFilter;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDriverslogCategoryFilter.setLayoutManager(layoutManager);
        recyclerViewDriverslogCategoryFilter.setNestedScrollingEnabled(false);
        final SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(recyclerViewDriverslogCategoryFilter, new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback() {
            @Override
            public void itemSelected(@NonNull StringIconItem item) {
                // Every tap writes the item's value into the view model at once. There is no
                // separate apply step.
                getViewModel().getCategoryFilter().set(item.getItem());
            }
        });
        recyclerViewDriverslogCategoryFilter.setAdapter(adapter);

        final Drawable dividerDrawable = ContextCompat.getDrawable(recyclerViewDriverslogCategoryFilter.getContext(), R.drawable.shape_divider);
        final int dividerPadding = (int) getResources().getDimension(R.dimen.layout_list_item_padding);
        // ContextCompat.getDrawable may return null. In that case the list is shown without
        // dividers.
        if (dividerDrawable != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable, dividerPadding);
            recyclerViewDriverslogCategoryFilter.addItemDecoration(dividerItemDecoration);
        }
        // The selection is applied only after the adapter has been given the list.
        adapter.notifyItemListChanged(categories);

        final String currentCategoryFilter = getViewModel().getCategoryFilter().get();
        // A stored filter builds a new item from its model value. A null filter selects the "all"
        // entry created above.
        final StringIconItem selectedCategory = currentCategoryFilter != null ? DriversLogViewModel.categoryFromModelValue(getApplicationContext(), currentCategoryFilter) : noFilteredCategoryItem;
        adapter.selectItem(selectedCategory);
    }
    // endregion

    // region override ToolBar Listener
    private class ToolbarResetFiltersClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(@NonNull final MenuItem menuItem) {
            // Clearing the filters and leaving the screen happen in one step. Returning true marks
            // the click as handled.
            getViewModel().resetAllFilters();
            popBackStack();
            return true;
        }
    }
    // endregion

    // region override MonthSelection Listener
    private class StartDateSelectedListener implements MonthYearWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull final Date newSelectedDate) {
            // binding stays null until onCreateContentView runs. Even then, the view model's start
            // filter below is still updated.
            if (binding != null) {
                binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setMinimumDate(newSelectedDate);

                Date selectedEndDate = binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.getSelectedDate();
                // If the end selection is missing or earlier than the new start, it is moved up to
                // the new start. For example, with the end on month 3 and a new start of month 5,
                // the end becomes month 5.
                if (selectedEndDate == null || selectedEndDate.before(newSelectedDate)) {
                    binding.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setSelectedDate(newSelectedDate);
                }
            }
            // The start filter keeps the exact time the picker reports, unlike the end filter,
            // which is moved to the month's last day.
            getViewModel().getStartDateFilter().set(Timestamp.from(newSelectedDate.getTime()));
        }
    }

    private class EndDateSelectedListener implements MonthYearWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull final Date newSelectedDate) {
            //need to generate date of last day in selected month
            final Date timeToUse = OneTouchDateUtils.getLastDayOfMonth(newSelectedDate);
            // The stored end filter is the last day of the chosen month, not the date the picker
            // reports.
            getViewModel().getEndDateFilter().set(Timestamp.from(timeToUse.getTime()));
        }
    }
    // endregion
}
