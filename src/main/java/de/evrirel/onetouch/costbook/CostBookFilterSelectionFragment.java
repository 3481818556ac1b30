/*
 * Shows the cost book filter screen and writes each choice straight into the shared
 * CostBookViewModel, with no confirm step. The view is built from the model's current filters: a
 * single-choice category list feeds the type filter, and two month/year wheel pickers feed the
 * start and end date filters. The start picker's listener keeps the end picker from going below
 * the chosen start. The toolbar reset item clears every filter through the model and leaves the
 * screen. newInstance must be used so the view model is set before onCreateContentView reads it.
 */
package de.evrirel.onetouch.costbook;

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
import de.evrirel.onetouch.databinding.FragmentCostbookFilterSelectionBinding;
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

/**
 * UI component for when the user wants to change his filter
 */
public class CostBookFilterSelectionFragment extends ToolBarViewModelFragment<CostBookViewModel> {
	/**
	 * Set when the content view is inflated; the date listeners check it for null before touching
	 * the pickers.
	 */
	@Nullable
	private FragmentCostbookFilterSelectionBinding binding;

	/**
	 * Items handed to the category adapter, in display order; the first is the "all" entry whose
	 * value is null.
	 */
	@NonNull
	private final List<StringIconItem> categories = new ArrayList<>();

	/**
	 * Held as fields so a single listener instance per picker is registered in
	 * onCreateContentView.
	 */
	@NonNull
	private final MonthYearWheelPicker.DateSelectedListener startDateSelectedListener =
			new CostBookFilterSelectionFragment.StartDateSelectedListener();
	@NonNull
	private final MonthYearWheelPicker.DateSelectedListener endDateSelectedListener =
			new CostBookFilterSelectionFragment.EndDateSelectedListener();

	/**
	 * Passes the view model in before any view exists, since every later step reads it through
	 * getViewModel.
	 */
	@NonNull
	public static CostBookFilterSelectionFragment newInstance(@NonNull final CostBookViewModel costBookViewModel) {
		final CostBookFilterSelectionFragment costBookFilterSelectionFragment = new CostBookFilterSelectionFragment();
		costBookFilterSelectionFragment.setViewModel(costBookViewModel);
		return costBookFilterSelectionFragment;
	}

	@NonNull
	@Override
	protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
									   @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil
				.inflate(inflater, R.layout.fragment_costbook_filter_selection, container, false);
		if (binding != null) {
			binding.setCostBookViewModel(getViewModel());
		}

		// The current filters are read first so the pickers reopen on the user's earlier choice; a
		// null filter means that end of the range is open.
		final Timestamp startDateFilter = getViewModel().getStartDateFilter().get();
		final Timestamp endDateFilter = getViewModel().getEndDateFilter().get();
		setupCategoryRecyclerView(binding);

		// Both pickers are bounded by the earliest and latest recorded dates the model reports.
		final Date minimumDate = new Date(getViewModel().calculateMinimumRecordDate().getMillis());
		final Date maximumDate = new Date(getViewModel().calculateMaximumRecordDate().getMillis());

		binding.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.setMinimumDate(minimumDate);
		binding.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.setMaximumDate(maximumDate);
		// With no start filter the picker starts at the earliest record, so the default covers the
		// full range.
		final Date selectedStartDate = startDateFilter == null ? minimumDate :
				OneTouchDateUtils.toDate(startDateFilter);
		binding.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.setSelectedDate(selectedStartDate);
		binding.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.addDateSelectedListener(startDateSelectedListener);

		// The end picker's lower bound is the selected start, so an end before the start cannot be
		// picked; with start March, February is out of reach.
		binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.setMinimumDate(selectedStartDate);
		binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.setMaximumDate(maximumDate);
		// With no end filter the end picker defaults to the latest record date.
		final Date date = endDateFilter == null ? maximumDate : OneTouchDateUtils.toDate(endDateFilter);
		binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.setSelectedDate(date);
		binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.addDateSelectedListener(endDateSelectedListener);


		return binding.getRoot();
	}

	@Override
	protected boolean isBackStackRootFragment() {
		return false;
	}

	private void setupCategoryRecyclerView(FragmentCostbookFilterSelectionBinding binding) {
		// Its value is null, so choosing it sets the type filter to null, which the restore step
		// below maps back to this same item.
		final StringIconItem noFilterCategoryItem = new StringIconItem(
				null,
				getString(R.string.costbook_filter_category_all),
				null);
		categories.add(noFilterCategoryItem);
		// Each model string is turned into a labelled item by the view model's factory; the order
		// of these calls is the order shown.
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "CARE"));
		categories.add(CostBookViewModel
				.costTypeFromModelValue(getApplicationContext(), "EMISSIONS_TEST"));
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "FUEL"));
		categories.add(CostBookViewModel
				.costTypeFromModelValue(getApplicationContext(), "GENERAL_INSPECTION"));
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "INSURANCE"));
		categories.add(CostBookViewModel
				.costTypeFromModelValue(getApplicationContext(), "LEASING_RATE"));
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "OTHER"));
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "REPAIR"));
		categories
				.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "SERVICE"));
		categories.add(CostBookViewModel.costTypeFromModelValue(getApplicationContext(), "TAXES"));

		final RecyclerView costBookCategoryFilterRecyclerView = binding.recyclerViewCostbookCategoryFilter;
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		costBookCategoryFilterRecyclerView.setLayoutManager(layoutManager);

		costBookCategoryFilterRecyclerView.setNestedScrollingEnabled(false);
		final SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(
				costBookCategoryFilterRecyclerView,
				new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback() {
					@Override
					public void itemSelected(@NonNull StringIconItem item) {
						// Stores the item's raw value, so the filter holds a model string such as
						// "FUEL", or null for the "all" entry.
						getViewModel().getTypeFilter().set(item.getItem());
					}
				}
		);
		costBookCategoryFilterRecyclerView.setAdapter(adapter);
		final Drawable dividerDrawable = ContextCompat
				.getDrawable(costBookCategoryFilterRecyclerView.getContext(), R.drawable.shape_divider);
		final int dividerPadding = (int) getResources().getDimension(R.dimen.layout_list_item_padding);
		// The divider is only added when the drawable resolves; otherwise the list shows no
		// dividers.
		if (dividerDrawable != null) {
			final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable, dividerPadding);
			costBookCategoryFilterRecyclerView.addItemDecoration(dividerItemDecoration);
		}
		// The list must reach the adapter before selectItem below, which picks among the items it
		// holds.
		adapter.notifyItemListChanged(categories);

		final StringIconItem selectedCategory;
		// The stored model string is rebuilt into an item with the same factory used to fill the
		// list.
		final String currentCategoryFilter = getViewModel().getTypeFilter().get();
		if (currentCategoryFilter != null) {
			selectedCategory = CostBookViewModel.costTypeFromModelValue(getApplicationContext(), currentCategoryFilter);
		} else {
			selectedCategory = noFilterCategoryItem;
		}

		adapter.selectItem(selectedCategory);
	}

	@Nullable
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.mapsdatabase_filter_view_title);
	}

	@Override
	protected void onToolbarCreated(@NonNull Toolbar toolbar) {
		toolbar.inflateMenu(R.menu.menu_toolbar_reset);
		toolbar.setOnMenuItemClickListener(new ToolbarResetFiltersClickListener());
	}

	private class ToolbarResetFiltersClickListener implements Toolbar.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(final MenuItem item) {
			// Clears all filters in the model, closes this screen, and returns true to mark the
			// click as handled.
			getViewModel().resetAllFilters();
			popBackStack();
			return true;
		}
	}

	private class StartDateSelectedListener implements MonthYearWheelPicker.DateSelectedListener {
		@Override
		public void dateSelected(@NonNull final Date newSelectedDate) {
			// The start filter is updated first, then the end picker is adjusted to match it.
			getViewModel().getStartDateFilter().set(Timestamp.from(newSelectedDate.getTime()));
			if (binding != null) {
				binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker
						.setMinimumDate(newSelectedDate);
				final Date selectedEndDate = binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker
						.getSelectedDate();
				// If the end lies before the new start, or none is selected, it is moved to the
				// start; with end February and a new start of April, the end becomes April.
				if (selectedEndDate == null || selectedEndDate.before(newSelectedDate)) {
					binding.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker
							.setSelectedDate(newSelectedDate);
				}
			}
		}
	}

	private class EndDateSelectedListener implements MonthYearWheelPicker.DateSelectedListener {
		@Override
		public void dateSelected(@NonNull final Date newSelectedDate) {
			//lets get the last day of the month
			final Date timeToUse = OneTouchDateUtils.getLastDayOfMonth(newSelectedDate);
			getViewModel().getEndDateFilter().set(Timestamp.from(timeToUse.getTime()));
		}
	}
}
